/*
 * Reads and writes a template registration as XML. It adds a GcmRegistrationId element that
 * carries the PNS handle and leaves the rest of the body to BodyTemplateNode.
 */
package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GcmTemplateRegistration extends BodyTemplateNode {

    public GcmTemplateRegistration(String uri) {
        super(uri);
        RegistrationDescription.RegistrationType registrationType = RegistrationDescription.RegistrationType.fcm;
    }

    @Override
    public void writeTo(Document doc, Element element) {
        // The id element is written from getPnsHandle before the superclass writes its own
        // content, so it comes ahead of the superclass output.
        writeRegistrationId(this, doc, element, "GcmRegistrationId", fetchRegistrationId(this));
        super.writeTo(doc, element);
    }

    @Override
    public void readFrom(Element element) {
        // The element's text is stored as the PNS handle before the superclass reads its own
        // fields from the same element.
        restoreRegistrationId(this, readXmlValue(element, "GcmRegistrationId"));
        super.readFrom(element);
    }

    @Override
    public String getDescriptionName() {
        // Returns the same description type name for every instance of this class.
        return "GcmTemplateRegistrationDescription";
    }

    public static void writeRegistrationId(RegistrationDescription description, Document doc, Element element, String hash, String registrationId) {
        description.appendTextElement(doc, element, hash, registrationId);
    }

    public static void restoreRegistrationId(RegistrationDescription description, String id) {
        description.setPnsHandle(id);
    }

    public static String fetchRegistrationId(RegistrationDescription description) {
        return description.getPnsHandle();
    }

    public static String readXmlValue(Element element, String localName) {
        return RegistrationDescription.readElementText(element, localName);
    }
}
