package briroro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parses NonLinear children into MediaFile objects; several fields carry unrelated attributes,
 * such as expandedWidth into frameRate and expandedHeight into bitrate.
 */
final class VastNonLinear
		extends CreativeBase {

	Slot nonLinearData;
	private final Node node3;

	VastNonLinear(Node pNode) {
		super(pNode);
		MnetUtils.requireNonNull(pNode);
		this.nonLinearData = new Slot();
		this.node3 = pNode;
		Slot lSlot = this.nonLinearData;
		lSlot.resourceBundle = this.parseTrackingEvents();
		lSlot = this.nonLinearData;
		ArrayList lMediaFiles = new ArrayList();
		List<Node> lStaticResource = XmlUtils.findChildren(this.node3, "NonLinear");
		if (lStaticResource != null) {
			for (Node lNode : lStaticResource) {
				MediaFile lMediaFile = new MediaFile();
				// The NonLinear id attribute goes into url; the click-through text is stored in
				// apiFramework.
				lMediaFile.url = XmlUtils.getAttribute(lNode, "id");
				String lNumberString = XmlUtils.getAttribute(lNode, "height");
				if (!TextUtils.isEmpty(lNumberString)) {
					// Integer.parseInt throws NumberFormatException on non-numeric text, ending
					// construction.
					lMediaFile.height = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "width");
				if (!TextUtils.isEmpty(lNumberString)) {
					lMediaFile.width = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "expandedWidth");
				if (!TextUtils.isEmpty(lNumberString)) {
					lMediaFile.frameRate = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "expandedHeight");
				if (!TextUtils.isEmpty(lNumberString)) {
					lMediaFile.bitrate = Integer.parseInt(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "scalable");
				if (lNumberString.equalsIgnoreCase("true")) {
					lMediaFile.streaming = true;
				} else if (lNumberString.equalsIgnoreCase("false")) {
					lMediaFile.streaming = false;
				}
				lNumberString = XmlUtils.getAttribute(lNode, "maintainAspectRatio");
				if (lNumberString.equalsIgnoreCase("true")) {
					lMediaFile.progressive = true;
				} else if (lNumberString.equalsIgnoreCase("false")) {
					lMediaFile.progressive = false;
				}
				lNumberString = XmlUtils.getAttribute(lNode, "minSuggestedDuration");
				if (!TextUtils.isEmpty(lNumberString)) {
					// minSuggestedDuration is parsed as a duration in milliseconds and kept in
					// fileSize.
					lMediaFile.fileSize = MnetUtils.parseDurationMillis(lNumberString);
				}
				lNumberString = XmlUtils.getAttribute(lNode, "apiFramework");
				if (!TextUtils.isEmpty(lNumberString)) {
					lMediaFile.mimeType = lNumberString;
				}
				lMediaFile.setting = CreativeBase.parseHtmlResource(lNode);
				lMediaFile.dimensions = CreativeBase.parseStaticResource(lNode);
				lMediaFile.codec = CreativeBase.parseIFrameResource(lNode);
				lMediaFile.apiFramework = XmlUtils.getTextContent(XmlUtils.findChild(lNode, "NonLinearClickThrough"));
				lMediaFiles.add(lMediaFile);
			}
		}
		lSlot.mediaFiles = lMediaFiles;
	}
}
