/*
 * Fills nonLinearData in the constructor: tracking events come from the inherited
 * parseTrackingEvents, and each NonLinear child becomes a NonLinear object with its id, size,
 * expanded size, flags, minimum duration, framework, resources and click-through. Nothing is read
 * lazily, so the node field is not needed after construction by the shown code.
 */
package briroro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parses a NonLinearAds node: its tracking events and one NonLinear per NonLinear child.
 */
final class VastNonLinear
		extends CreativeBase {

	Slot nonLinearData;
	private final Node node;

	VastNonLinear(Node pNode) {
		super(pNode);
		MnetUtils.requireNonNull(pNode);
		this.nonLinearData = new Slot();
		this.node = pNode;
		this.nonLinearData.resourceBundle = this.parseTrackingEvents();
		ArrayList lNonLinears = new ArrayList();
		List<Node> lNonLinearNodes = XmlUtils.findChildren(this.node, "NonLinear");
		// When findChildren returns null, mediaFiles receives an empty list.
		if (lNonLinearNodes != null) {
			for (Node lNode : lNonLinearNodes) {
				NonLinear lNonLinear = new NonLinear();
				lNonLinear.id = XmlUtils.getAttribute(lNode, "id");
				String lNumberString = XmlUtils.getAttribute(lNode, "height");
				if (!TextUtils.isEmpty(lNumberString)) {
					// Sizes are set only when the attribute has text; Integer.parseInt throws on
					// non-numeric text, which stops the whole parse.
					lNonLinear.height = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "width");
				if (!TextUtils.isEmpty(lNumberString)) {
					lNonLinear.width = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "expandedWidth");
				if (!TextUtils.isEmpty(lNumberString)) {
					lNonLinear.expandedWidth = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "expandedHeight");
				if (!TextUtils.isEmpty(lNumberString)) {
					lNonLinear.expandedHeight = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "scalable");
				// Only true or false, in any letter case, sets the flag; other values keep the
				// field default.
				if (lNumberString.equalsIgnoreCase("true")) {
					lNonLinear.scalable = true;
				} else if (lNumberString.equalsIgnoreCase("false")) {
					lNonLinear.scalable = false;
				}
				lNumberString = XmlUtils.getAttribute(lNode, "maintainAspectRatio");
				if (lNumberString.equalsIgnoreCase("true")) {
					lNonLinear.maintainAspectRatio = true;
				} else if (lNumberString.equalsIgnoreCase("false")) {
					lNonLinear.maintainAspectRatio = false;
				}
				lNumberString = XmlUtils.getAttribute(lNode, "minSuggestedDuration");
				if (!TextUtils.isEmpty(lNumberString)) {
					// minSuggestedDuration is parsed as a duration in milliseconds.
					lNonLinear.minSuggestedDuration = MnetUtils.parseDurationMillis(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "apiFramework");
				if (!TextUtils.isEmpty(lNumberString)) {
					// An empty apiFramework attribute leaves the field untouched rather than
					// storing an empty string.
					lNonLinear.apiFramework = lNumberString;
				}
				// The three resource kinds are read by static CreativeBase helpers from the same
				// NonLinear node.
				lNonLinear.htmlResource = CreativeBase.parseHtmlResource(lNode);
				lNonLinear.staticResource = CreativeBase.parseStaticResource(lNode);
				lNonLinear.iframeResource = CreativeBase.parseIFrameResource(lNode);
				lNonLinear.clickThrough = XmlUtils.getTextContent(XmlUtils.findChild(lNode, "NonLinearClickThrough"));
				lNonLinears.add(lNonLinear);
			}
		}
		// The NonLinear list is stored under mediaFiles.
		this.nonLinearData.mediaFiles = lNonLinears;
	}
}
