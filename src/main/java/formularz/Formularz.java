package formularz;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Definicja formularza: symbol, nazwa i wersja, nagłówek oraz treść.
 * Element główny "formularz" jest zadeklarowany w ObjectFactory.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Formularz {

    @XmlAttribute
    protected String symbol;
    @XmlAttribute
    protected String nazwa;
    @XmlAttribute
    protected String wersja;
    protected Naglowek naglowek;
    protected Tresc tresc;

    public String getSymbol() {
        return symbol;
    }

    public String getNazwa() {
        return nazwa;
    }

    public String getWersja() {
        return wersja;
    }

    public Naglowek getNaglowek() {
        return naglowek;
    }

    public Tresc getTresc() {
        return tresc;
    }
}
