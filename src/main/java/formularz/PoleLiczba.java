/*
 * Maps a number field; JAXB stores the dlugosc attribute directly, and the int stays 0 when the
 * attribute is absent.
 */
package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Pole liczbowe; dlugosc to szerokość pola w znakach.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleLiczba extends Element {

    @XmlAttribute
    protected int dlugosc;

    public int getDlugosc() {
        return dlugosc;
    }

    public void setDlugosc(int value) {
        this.dlugosc = value;
    }
}
