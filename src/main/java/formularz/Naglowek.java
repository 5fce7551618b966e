/*
 * Wraps the header's elementy child; getElementy returns null when the header has none.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Nagłówek formularza.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Naglowek {

    protected Elementy elementy;

    public Elementy getElementy() {
        return elementy;
    }
}
