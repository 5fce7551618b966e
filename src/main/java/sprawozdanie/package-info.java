/**
 * Sprawozdanie zapisywane przez program (dane/akum.xml), w przestrzeni nazw, którą wskazuje
 * schemaLocation ustawiane w AKUm.saveToFile.
 */
@XmlSchema(namespace = "http://ps.stat.gov.pl/ps/schema/sprawozdanie", elementFormDefault = XmlNsForm.QUALIFIED)
package sprawozdanie;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
