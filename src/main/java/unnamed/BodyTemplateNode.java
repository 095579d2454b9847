/*
 * Converts a registration that carries a body template to and from DOM XML. writeTo first calls
 * writeBodyTemplate, which may add a BodyTemplate element holding the body as CDATA, and then adds
 * a TemplateName element. readFrom finds the first BodyTemplate element under the packet, copies
 * the data of its first character-data child into body, and then reads TemplateName. The static
 * helpers each forward a single call to DOM or to RegistrationDescription.
 */
package unnamed;

import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BodyTemplateNode extends RegistrationDescription {

  /**
   * Holds the template text. readFrom overwrites it only when a BodyTemplate element with a
   * character-data child is found; otherwise the earlier value is kept.
   */
  public String body;

  public BodyTemplateNode(final String name) {
    super(name);
  }

  @Override
  public void writeTo(final Document document, final Element packetElement) {
    // Appending the body before the name puts BodyTemplate ahead of TemplateName among the
    // packet's children.
    invokeWriteBody(this, document, packetElement); // <BodyTemplate>
    writeField(this, document, packetElement, "TemplateName", templateName(this)); // <TemplateName>
  }

  @Override
  public void readFrom(final Element packetElement) {
    // getElementsByTagName matches descendants at any depth in document order, so the first
    // BodyTemplate anywhere under the packet is the one read.
    final NodeList bodyNodes = elementsByTag(packetElement, "BodyTemplate");
    if (lengthOf(bodyNodes) > 0) {
      final NodeList children = childNodesOf(nodeAt(bodyNodes, 0));
      // the body is the first character data child of <BodyTemplate>
      for (int index = 0; index < countNodes(children); index++) {
        if (childAt(children, index) instanceof CharacterData) {
          this.body = textOf((CharacterData) textNodeAt(children, index));
          break;
        }
      }
    }
    // This runs whether or not a body was found, so the template name is always replaced by what
    // readElementText returns.
    setTemplateName(this, readField(packetElement, "TemplateName"));
  }

  public final void writeBodyTemplate(final Document document, final Element packetElement) {
    // When XmlUtils.isBlank judges the body blank, no BodyTemplate element is written at all,
    // rather than an empty one.
    if (!isBlank(bodyText(this))) {
      final Element bodyTemplate = createElement(document, "BodyTemplate"); // <BodyTemplate>
      appendChildNode(packetElement, bodyTemplate);
      // A CDATA section keeps characters such as < and & in the body literal, without entity
      // escaping.
      appendChild(bodyTemplate, createCdataSection(document, bodyOf(this))); // <![CDATA[]]>
    }
  }

  public String getBody() {
    return body;
  }

  public static Node nodeAt(final NodeList bodyNodes, final int i) {
    return bodyNodes.item(i);
  }

  public static NodeList childNodesOf(final Node node) {
    return node.getChildNodes();
  }

  public static CDATASection createCdataSection(final Document document, final String body) {
    return document.createCDATASection(body);
  }

  public static Node appendChild(final Element bodyTemplate, final Node cdata) {
    return bodyTemplate.appendChild(cdata);
  }

  public static boolean isBlank(final String text) {
    return XmlUtils.isBlank(text);
  }

  public static int lengthOf(final NodeList bodyNodes) {
    return bodyNodes.getLength();
  }

  public static String bodyOf(final BodyTemplateNode bodyTemplateNode) {
    return bodyTemplateNode.getBody();
  }

  public static Node appendChildNode(final Element packetElement, final Node bodyTemplate) {
    return packetElement.appendChild(bodyTemplate);
  }

  /**
   * Goes through writeBodyTemplate, which is final, so subclasses cannot change how the body
   * element is written by writeTo.
   */
  public static void invokeWriteBody(final BodyTemplateNode bodyTemplateNode, final Document document,
      final Element packetElement) {
    bodyTemplateNode.writeBodyTemplate(document, packetElement);
  }

  public static Node textNodeAt(final NodeList children, final int k) {
    return children.item(k);
  }

  public static String bodyText(final BodyTemplateNode bodyTemplateNode) {
    return bodyTemplateNode.getBody();
  }

  public static Node childAt(final NodeList children, final int k) {
    return children.item(k);
  }

  public static void writeField(final RegistrationDescription registrationDescription, final Document document,
      final Element packetElement, final String xmlField, final String value) {
    registrationDescription.appendTextElement(document, packetElement, xmlField, value);
  }

  public static String readField(final Element packetElement, final String identifier) {
    return RegistrationDescription.readElementText(packetElement, identifier);
  }

  public static int countNodes(final NodeList children) {
    return children.getLength();
  }

  public static Element createElement(final Document document, final String xmlField) {
    return document.createElement(xmlField);
  }

  public static String textOf(final CharacterData textNode) {
    return textNode.getData();
  }

  public static String templateName(final RegistrationDescription registrationDescription) {
    return registrationDescription.getTemplateName();
  }

  public static void setTemplateName(final RegistrationDescription registrationDescription, final String templateName) {
    registrationDescription.setTemplateName(templateName);
  }

  public static NodeList elementsByTag(final Element packetElement, final String identifier) {
    return packetElement.getElementsByTagName(identifier);
  }
}
