/*
 * Maps a choice field: the pojedynczy attribute and a wartosci child whose poleWyborWartosc
 * entries JAXB collects in document order into the nested Wartosci list.
 */
package formularz;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Pytanie z wartościami do wyboru: jednokrotnego (pojedynczy) albo wielokrotnego.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PoleWybor extends Element {

    /**
     * Stays false when the attribute is absent, which is the same as multiple choice.
     */
    @XmlAttribute
    protected boolean pojedynczy;
    protected Wartosci wartosci;

    public boolean isPojedynczy() {
        return pojedynczy;
    }

    public Wartosci getWartosci() {
        return wartosci;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Wartosci {

        /**
         * Starts empty, so a wartosci child with no entries gives an empty list, not null.
         */
        protected List<PoleWyborWartosc> poleWyborWartosc = new ArrayList<>();

        public List<PoleWyborWartosc> getPoleWyborWartosc() {
            return poleWyborWartosc;
        }
    }
}
