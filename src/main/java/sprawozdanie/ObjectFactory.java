package sprawozdanie;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Rejestr klas pakietu dla JAXBContext.
 */
@XmlRegistry
public class ObjectFactory {

    public Sprawozdanie createSprawozdanie() {
        return new Sprawozdanie();
    }
}
