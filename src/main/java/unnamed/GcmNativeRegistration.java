/*
 * Writes the device's push handle as the single GcmRegistrationId element of a registration's XML
 * and reads it back from that same element. The surrounding document and the other fields come
 * from RegistrationDescription.
 */
package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A native registration for FCM: the device's token as GcmRegistrationId. */
public class GcmNativeRegistration extends RegistrationDescription {

    public GcmNativeRegistration(String hubPath) {
        super(hubPath);
    }

    @Override
    public void writeTo(Document document, Element element) {
        appendTextElement(document, element, "GcmRegistrationId", getPnsHandle());
    }

    @Override
    public void readFrom(Element element) {
        // readFrom mirrors writeTo, so a description that is written and then parsed again keeps
        // its handle.
        setPnsHandle(readElementText(element, "GcmRegistrationId"));
    }

    @Override
    public String getDescriptionName() {
        return "GcmRegistrationDescription";
    }
}
