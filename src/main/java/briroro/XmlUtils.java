package briroro;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the VAST parsers: a missing parent gives null, a missing child list is empty and
 * a missing attribute is "".
 */
final class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * The first direct child element with that tag, or null.
	 */
	static Node findChild(Node pParent, String pName) {
		List<Node> lChildren = findChildren(pParent, pName);
		// An empty match list and a null parent both give null.
		return lChildren == null || lChildren.isEmpty() ? null : lChildren.get(0);
	}

	/**
	 * Every direct child element with that tag, in document order; null only for a null parent.
	 */
	static List<Node> findChildren(Node pParent, String pName) {
		if (pParent == null) {
			return null;
		}
		List<Node> lResult = new ArrayList<Node>();
		NodeList lNodes = pParent.getChildNodes();
		// Only direct children are scanned. Deeper descendants with the same tag are not found.
		for (int i = 0; i < lNodes.getLength(); i++) {
			Node lNode = lNodes.item(i);
			// The name is matched exactly, prefix included, so "vast:Ad" does not match "Ad".
			if (lNode.getNodeType() == Node.ELEMENT_NODE && lNode.getNodeName().equals(pName)) {
				lResult.add(lNode);
			}
		}
		return lResult;
	}

	static String getTextContent(Node pNode) {
		if (pNode == null || pNode.getTextContent() == null) {
			return null;
		}
		// The text is trimmed, so newlines and indentation around a URI or name are dropped.
		return pNode.getTextContent().trim();
	}

	static String getAttribute(Node pNode, String pName) {
		if (pNode == null || pNode.getAttributes() == null) {
			return "";
		}
		Node lAttribute = pNode.getAttributes().getNamedItem(pName);
		// An attribute that is present but empty also gives "", so the two cases look the same.
		return lAttribute == null ? "" : lAttribute.getNodeValue();
	}
}
