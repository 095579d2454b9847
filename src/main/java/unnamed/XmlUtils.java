/*
 * Serializes a DOM Element to a String with a default JAXP identity Transformer, writing into an
 * in-memory byte buffer and leaving out the XML declaration. The remaining methods are thin
 * wrappers around String and transformer calls, plus a blank-string check.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

public class XmlUtils {
    public static String trimString(final String str) {
        return str.trim();
    }
    public static boolean isEqual(final String first, final Object second) {
        return first.equals(second);
    }
    /**
     * True for null or for text that trims to nothing, such as three spaces; " a " trims to "a"
     * and gives false.
     */
    public static boolean isBlank(final String str) {
        return str == null || isEqual(trimString(str), "");
    }

    public static TransformerFactory newTransformerFactory() {
        return TransformerFactory.newInstance();
    }
    public static Transformer newTransformer(final TransformerFactory factory) throws TransformerConfigurationException {
        return factory.newTransformer();
    }
	public static void setOutputProperty(final Transformer transformer, final String key, final String value) {
		transformer.setOutputProperty(key, value);
	}
    public static void transformDocument(final Transformer transformer, final Source source, final Result result) throws TransformerException {
        transformer.transform(source, result);
    }
    public static byte[] toBytes(final ByteArrayOutputStream outputStream) {
    	return outputStream.toByteArray();
    }

    public static String elementToString(Element el) throws UnsupportedEncodingException, TransformerException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        StreamResult out = new StreamResult(result);

        DOMSource source = new DOMSource(el);
        TransformerFactory factory = newTransformerFactory();
        // A factory transformer created without a stylesheet copies the element unchanged, so the
        // output is the element's own markup.
        Transformer transformer = newTransformer(factory);
        // Without this property the output would begin with an XML declaration line before the
        // element.
        setOutputProperty(transformer, OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformDocument(transformer, source, out);
		// Bytes are decoded as UTF-8, which matches the XML output method's default encoding,
		// because no ENCODING property is set on the transformer.
		return new String(toBytes(result), "UTF-8");
	}

}
