/*
 * Wraps the form body's elementy child; getElementy returns null when the body has none.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Treść formularza.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Tresc {

    protected Elementy elementy;

    public Elementy getElementy() {
        return elementy;
    }
}
