/*
 * Each form element's id, numer and nazwa are XML attributes that JAXB copies straight into these
 * fields. Sekcja, PoleWybor and PoleLiczba extend it, and a missing attribute leaves its field
 * null.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Wspólna część sekcji i pól formularza.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Element {

    @XmlAttribute
    protected String id;
    @XmlAttribute
    protected String numer;
    @XmlAttribute
    protected String nazwa;

    public String getId() {
        return id;
    }

    public String getNumer() {
        return numer;
    }

    public String getNazwa() {
        return nazwa;
    }
}
