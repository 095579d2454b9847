/*
 * Turns a registration into the hub's XML entry and back with the JDK DOM API. toXml builds entry,
 * content and the description element, writes the common fields, then calls writeTo for the
 * subclass's own fields. fromXml parses the answer, finds the first element named by
 * getDescriptionName, reads the common fields, then calls readFrom. Each call makes a fresh
 * DocumentBuilder, so no parser state is shared between calls.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A registration with its XML form, the Atom entry that the notification hub takes and answers:
 * {@code <entry><content><{descriptionName}>…</{descriptionName}></content></entry>}. The common
 * fields (RegistrationId, Tags) are handled here, the kind's own fields in writeTo and readFrom.
 */
public abstract class RegistrationDescription extends Registration {

    public enum RegistrationType { fcm }

    /** The hub that the registration belongs to. */
    public final String hubPath;
    private String templateName;
    private String pnsHandle;
    /**
     * Starts empty rather than null, so toXml can join it before any setTags call; getTags hands
     * out this same list, so changes made through it show up in the next toXml.
     */
    private List<String> tags = new ArrayList<>();

    public RegistrationDescription(String hubPath) {
        this.hubPath = hubPath;
    }

    /** Appends the kind's own elements to the description element. */
    public abstract void writeTo(Document document, Element descriptionElement);

    /** Reads the kind's own elements from the description element. */
    public abstract void readFrom(Element descriptionElement);

    /** The name of the description element, such as "GcmRegistrationDescription". */
    public abstract String getDescriptionName();

    /** Appends {@code <name>value</name>} to parent, unless the value is blank. */
    public void appendTextElement(Document document, Element parent, String name, String value) {
        if (!XmlUtils.isBlank(value)) {
            Element element = document.createElement(name);
            element.appendChild(document.createTextNode(value));
            parent.appendChild(element);
        }
    }

    /** The text of the first descendant element named tag, or null when there is none. */
    public static String readElementText(Element element, String tag) {
        // Searches all descendants, not just direct children, in document order, so item(0) is the
        // first match at any depth.
        NodeList found = element.getElementsByTagName(tag);
        return found.getLength() > 0 ? found.item(0).getTextContent() : null;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /** The push service's handle for the device (its FCM token). */
    public String getPnsHandle() {
        return pnsHandle;
    }

    public void setPnsHandle(String pnsHandle) {
        this.pnsHandle = pnsHandle;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(String... tags) {
        // Copied into an ArrayList so the list can still grow; a null array makes Arrays.asList
        // throw NullPointerException. Example: setTags("a", "b") gives [a, b].
        this.tags = new ArrayList<>(Arrays.asList(tags));
    }

    /** The Atom entry that the hub takes for this registration. */
    public String toXml() throws ParserConfigurationException, TransformerException, UnsupportedEncodingException {
        // The tree is built from the top down: entry, then content, then the description element
        // that every field element goes under.
        Document document = newDocumentBuilder().newDocument();
        Element entry = document.createElement("entry");
        entry.setAttribute("xmlns", "http://www.w3.org/2005/Atom");
        document.appendChild(entry);
        Element content = document.createElement("content");
        content.setAttribute("type", "application/xml");
        entry.appendChild(content);
        Element description = document.createElement(getDescriptionName());
        description.setAttribute("xmlns:i", "http://www.w3.org/2001/XMLSchema-instance");
        description.setAttribute("xmlns", "http://schemas.microsoft.com/netservices/2010/10/servicebus/connect");
        content.appendChild(description);
        // The common fields are appended before writeTo runs, so they always come ahead of the
        // subclass's elements.
        appendTextElement(document, description, "RegistrationId", getRegistrationId());
        // Joined with commas and no spaces: tags [a, b] become <Tags>a,b</Tags>, and an empty list
        // joins to an empty string.
        appendTextElement(document, description, "Tags", String.join(",", tags));
        writeTo(document, description);
        // Serializes from entry, the document's root element.
        return XmlUtils.elementToString(entry);
    }

    /** Reads an Atom entry as the hub answers it; false when it holds no description of this kind. */
    public boolean fromXml(String xml) throws ParserConfigurationException, SAXException, IOException {
        // The string is handed over as UTF-8 bytes, and the parser decodes them that way unless
        // the XML declaration names another encoding.
        Document document = newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // Matched by tag name as written, anywhere in the document; with no match nothing is
        // changed and false is returned.
        NodeList found = document.getElementsByTagName(getDescriptionName());
        if (found.getLength() == 0) {
            return false;
        }
        // Only the first match is read when there are several.
        Element description = (Element) found.item(0);
        // An absent RegistrationId element sets the id to null, replacing any earlier value.
        setRegistrationId(readElementText(description, "RegistrationId"));
        String tagList = readElementText(description, "Tags");
        // Split on commas without trimming, so "a, b" gives [a, " b"]; a blank Tags value gives an
        // empty list.
        setTags(XmlUtils.isBlank(tagList) ? new String[0] : tagList.split(","));
        // Runs after the common fields are set, so readFrom already sees them updated.
        readFrom(description);
        return true;
    }

    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
}
