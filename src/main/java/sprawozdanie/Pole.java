/*
 * Maps one report value: id and automatyczne become attributes, and wartosc becomes the element's
 * text.
 */
package sprawozdanie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * Wartość jednego pola; automatyczne oznacza pole wypełniane przez program (regon, email_o).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Pole {

    @XmlAttribute
    protected String id;
    /**
     * A Boolean rather than a boolean, so leaving it null leaves the attribute out of the written
     * XML entirely.
     */
    @XmlAttribute
    protected Boolean automatyczne;
    @XmlValue
    protected String wartosc;

    public void setId(String value) {
        this.id = value;
    }

    public void setWartosc(String value) {
        this.wartosc = value;
    }

    public void setAutomatyczne(Boolean value) {
        this.automatyczne = value;
    }
}
