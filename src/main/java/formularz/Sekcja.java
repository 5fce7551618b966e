/*
 * Maps a section whose elementy child may hold further sections as well as fields, so sections can
 * nest to any depth.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Sekcja formularza z jej polami.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Sekcja extends Element {

    protected Elementy elementy;

    public Elementy getElementy() {
        return elementy;
    }
}
