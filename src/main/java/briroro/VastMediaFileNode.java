/*
 * Holds one MediaFile DOM node as-is, with no parsing.
 */
package briroro;

import org.w3c.dom.Node;

final class VastMediaFileNode {

	final Node node;

	VastMediaFileNode(Node pNode) {
		this.node = pNode;
	}
}
