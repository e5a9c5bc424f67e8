/*
 * Fills adData entirely in the constructor, so the object is complete once built. The constructor
 * calls getImpressions and getErrors for the impression and error lists, builds one record per
 * Creative child through LinearAdParser, and reads Pricing last. The node is kept afterwards so
 * getLinearCreatives can walk the Creatives again on demand, returning VastLinear objects rather
 * than parsed records.
 */
package briroro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Builds a VastInLine from one VAST InLine node: system, description, impressions, errors, creatives
 * ordered by sequence, and pricing.
 */
final class InLineAd extends CreativeBase {

	/**
	 * Package-private so callers read the parsed result straight from the field after
	 * construction.
	 */
	VastInLine adData;
	private Node adNode;
	private String adId;

	InLineAd(String pAdId, Node pNode) {
		super(pNode);
		MnetUtils.requireNonNull(pNode);
		this.adNode = pNode;
		this.adData = new VastInLine();
		this.adId = pAdId;
		// category carries the ad id handed to the constructor, not a value from the XML.
		this.adData.category = this.adId;
		Node lAdSystem = XmlUtils.findChild(this.adNode, "AdSystem");
		String name = XmlUtils.getTextContent(lAdSystem);
		String version = XmlUtils.getAttribute(lAdSystem, "version");
		// layout pairs the AdSystem text with its version attribute; placementId on the next line
		// reads the same AdSystem text a second time.
		this.adData.layout = new ParcelableNamedPair(name,version);
		this.adData.placementId = XmlUtils.getTextContent(XmlUtils.findChild(this.adNode, "AdSystem"));
		this.adData.placementName = XmlUtils.getTextContent(XmlUtils.findChild(this.adNode, "Description"));
		this.adData.impressions = this.getImpressions();
		this.adData.errors = this.getErrors();
		AdRecordList lAdRecordList = new AdRecordList();
		List lChildren = XmlUtils.findChildren(XmlUtils.findChild(this.adNode, "Creatives"), "Creative");
		// When findChildren returns null, items becomes an empty list, so slots never holds a null
		// list.
		if (lChildren == null) {
			lAdRecordList.items = new ArrayList();
		} else {
			ArrayList lList = new ArrayList();
			Iterator lIterator = lChildren.iterator();

			while (lIterator.hasNext()) {
				Node lCreativeNode = (Node) lIterator.next();
				lList.add(new LinearAdParser(lCreativeNode).ad);
			}

			// Sorting happens on the parsed records, so the final order comes from
			// AdSequenceComparator rather than from the order of Creative elements in the
			// document.
			Collections.sort(lList, new AdSequenceComparator());
			lAdRecordList.items = lList;
		}

		this.adData.slots = lAdRecordList;
		this.adData.units = this.parseExtensions();
		Pricing lPricing = new Pricing();
		Node pricingNode = XmlUtils.findChild(this.adNode, "Pricing");
		// Without a Pricing node, schedule still gets a Pricing object whose fields stay unset, so
		// it is never null.
		if (pricingNode != null) {
			lPricing.value = XmlUtils.getTextContent(pricingNode);
			lPricing.currency = XmlUtils.getAttribute(pricingNode, "Currency");
			lPricing.model = XmlUtils.getAttribute(pricingNode, "Model");
		}
		this.adData.schedule = lPricing;
	}

	final ArrayList<KeyValue> getImpressions() {
		List nodes = XmlUtils.findChildren(this.adNode, "Impression");
		ArrayList impressions = new ArrayList();
		for (Iterator entity = nodes.iterator(); entity.hasNext(); ) {
			Node impression = (Node) entity.next();
			String url = XmlUtils.getTextContent(impression);
			String attribute = XmlUtils.getAttribute(impression, "id");
			// Impressions with empty text are dropped; the URL becomes the key and the id
			// attribute the value, which is why fireImpression later reads key.
			if (!TextUtils.isEmpty(url)) {
				impressions.add(new KeyValue(url, attribute));
			}
		}
		return impressions;
	}

	final ArrayList<Keyword> getErrors() {
		ArrayList errors = new ArrayList();
		List nodes = XmlUtils.findChildren(this.adNode, "Error");
		// With no Error children the empty list is returned rather than null.
		if (nodes == null) {
			return errors;
		}
		for (Iterator entity = nodes.iterator(); entity.hasNext(); ) {
			Node error = (Node) entity.next();
			String url = XmlUtils.getTextContent(error);
			if (!TextUtils.isEmpty(url)) {
				errors.add(new Keyword(url));
			}
		}
		return errors;
	}

	final List<VastLinear> getLinearCreatives() {
		ArrayList result = new ArrayList();
		Node creativesNode = XmlUtils.findChild(this.adNode, "Creatives");
		if (creativesNode == null) {
			return result;
		} else {
			List creativeNodes = XmlUtils.findChildren(creativesNode, "Creative");
			if (creativeNodes == null) {
				return result;
			} else {
				// Sorts the node list returned by findChildren in place; Creative nodes that have
				// no Linear child are then skipped.
				Collections.sort(creativeNodes, new NodeSequenceComparator());

				for (Iterator lIterator = creativeNodes.iterator(); lIterator.hasNext(); ) {
					Node creativeNode = (Node) lIterator.next();
					Node linearNode = XmlUtils.findChild(creativeNode, "Linear");
					if (linearNode != null) {
						result.add(new VastLinear(linearNode));
					}
				}

				return result;
			}
		}
	}


}
