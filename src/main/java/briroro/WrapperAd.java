package briroro;

import org.w3c.dom.Node;

/**
 * Reads one VAST Wrapper node into a VastWrapper: ad id, AdSystem and the VASTAdTagURI it points
 * to.
 */
final class WrapperAd extends CreativeBase {

	VastWrapper wrapperData;

	WrapperAd(Node pNode, String pAdId) {
		super(pNode);
		MnetUtils.requireNonNull(pNode);
		this.wrapperData = new VastWrapper();
		this.wrapperData.adId = pAdId;
		// With no AdSystem child the name comes out null and the version as "".
		Node lAdSystem = XmlUtils.findChild(pNode, "AdSystem");
		this.wrapperData.adSystem = new ParcelableNamedPair(XmlUtils.getTextContent(lAdSystem),
				XmlUtils.getAttribute(lAdSystem, "version"));
		// A missing VASTAdTagURI leaves adTagUri null, and a present one is trimmed.
		this.wrapperData.adTagUri = XmlUtils.getTextContent(XmlUtils.findChild(pNode, "VASTAdTagURI"));
	}
}
