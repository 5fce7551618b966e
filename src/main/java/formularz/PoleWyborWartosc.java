package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Jedna wartość pytania wyboru: kod zapisywany w sprawozdaniu i jego opis.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleWyborWartosc {

    @XmlAttribute
    protected String kod;
    @XmlAttribute
    protected String nazwa;

    public String getKod() {
        return kod;
    }

    public String getNazwa() {
        return nazwa;
    }
}
