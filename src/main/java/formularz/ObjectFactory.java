/*
 * Declares formularz as a root element in no namespace, so JAXB can unmarshal such a document into
 * a JAXBElement holding a Formularz, which has no root annotation of its own.
 */
package formularz;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Rejestr klas pakietu dla JAXBContext; deklaruje element główny "formularz".
 */
@XmlRegistry
public class ObjectFactory {

    @XmlElementDecl(name = "formularz")
    public JAXBElement<Formularz> createFormularz(Formularz value) {
        return new JAXBElement<>(new QName("formularz"), Formularz.class, value);
    }
}
