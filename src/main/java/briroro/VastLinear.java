/*
 * Parses one Linear node into a Creative held in linearData, doing all the work in the
 * constructor: duration, skip offset, tracking events, click-throughs, click trackers, custom
 * clicks and media files. The node is kept so the package-private getters can read it again later.
 * getTrackingEvents re-runs the inherited parseTrackingEvents on each call, and getMediaFileNodes
 * wraps raw MediaFile nodes rather than parsed entries. getClickThroughs serves both the
 * constructor and outside callers.
 */
package briroro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

final class VastLinear extends CreativeBase {

	final Node node;
	/**
	 * Filled by the constructor and read by callers once construction returns.
	 */
	Creative linearData;

	VastLinear(Node pNode) {
		super(pNode);
		MnetUtils.requireNonNull(pNode);
		this.linearData = new Creative();
		this.node = pNode;
		String lDurationString = XmlUtils.getTextContent(XmlUtils.findChild(this.node, "Duration"));
		// A missing or empty Duration stores -1 as a marker; otherwise
		// MnetUtils.parseDurationMillis converts the text to milliseconds.
		this.linearData.duration = StringUtils.isEmpty(lDurationString) ? -1L : MnetUtils.parseDurationMillis(lDurationString);
		this.linearData.skipOffset = XmlUtils.getAttribute(this.node, "skipoffset").trim();
		this.linearData.resourceBundle = this.parseTrackingEvents();
		Tracking lTracking = new Tracking();
		lTracking.clickThroughs = this.getClickThroughs();
		Node lVideoClicks = XmlUtils.findChild(this.node, "VideoClicks");
		ArrayList lClicks;
		// Both branches start from an empty list, so with no VideoClicks the clicks list is empty
		// rather than null.
		if (lVideoClicks == null) {
			lClicks = new ArrayList();
		} else {
			lClicks = new ArrayList();
			List<Node> childrenOrNull = XmlUtils.findChildren(lVideoClicks, "ClickTracking");
			// The findChildren result is iterated without a null check here.
			for (Node item : childrenOrNull) {
				String textContent = XmlUtils.getTextContent(item);
				String attribute = XmlUtils.getAttribute(item, "id");
				// Unlike media files, ClickTracking entries are added even when their text is
				// empty.
				lClicks.add(new TrackingUrl(textContent, attribute));
			}
		}
		lTracking.clicks = lClicks;
		lTracking.customClicks = getCustomClicks();
		this.linearData.playback = lTracking;
		this.linearData.media = getMediaFiles();
	}

	/**
	 * Returns a fresh empty list when VideoClicks is absent, so customClicks is never null.
	 */
	private List<TrackingUrl> getCustomClicks() {
		Node videoClicks = XmlUtils.findChild(this.node, "VideoClicks");

		if(videoClicks == null) {
			return new ArrayList<TrackingUrl>();
		} else {
			ArrayList lClicks = new ArrayList();

			List<Node> children = XmlUtils.findChildren(videoClicks, "CustomClick");
			for (Node inode : children) {
				String textContent = XmlUtils.getTextContent(inode);
				String attribute = XmlUtils.getAttribute(inode, "id");
				lClicks.add(new TrackingUrl(textContent, attribute));
			}

			return lClicks;
		}
	}


	/**
	 * Builds one MediaFileEntry for each MediaFile whose URL text is non-empty; numeric attributes
	 * are set only when present, and Integer.parseInt throws NumberFormatException on non-numeric
	 * text, which propagates out of the constructor.
	 */
	private CreativeList getMediaFiles() {
		CreativeList lMediaFileList = new CreativeList();
		Node mediaFilesNode = XmlUtils.findChild(this.node, "MediaFiles");
		if (mediaFilesNode == null) {
			// With no MediaFiles node, the CreativeList is returned without mediaFiles being
			// assigned.
			return lMediaFileList;
		} else {
			ArrayList lMediaFiles = new ArrayList();
			List<Node> childrenOrNull = XmlUtils.findChildren(mediaFilesNode, "MediaFile");
			for (Node node : childrenOrNull) {
				MediaFileEntry mediaFileEntry = new MediaFileEntry();
				String s = XmlUtils.getTextContent(node);
				if (!StringUtils.isEmpty(s)) {
					mediaFileEntry.url = s;
					mediaFileEntry.id = XmlUtils.getAttribute(node, "id");
					mediaFileEntry.delivery = XmlUtils.getAttribute(node, "delivery");
					mediaFileEntry.type = XmlUtils.getAttribute(node, "type");
					// The bitrate variable is reused as scratch for every later attribute, not
					// only bitrate values.
					String bitrate = XmlUtils.getAttribute(node, "bitrate");
					if (!StringUtils.isEmpty(bitrate)) {
						mediaFileEntry.bitrate = Integer.parseInt(bitrate);
					}
					bitrate = XmlUtils.getAttribute(node, "maxBitrate");
					if (!StringUtils.isEmpty(bitrate)) {
						mediaFileEntry.maxBitrate = Integer.parseInt(bitrate);
					}
					bitrate = XmlUtils.getAttribute(node, "minBitrate");
					if (!StringUtils.isEmpty(bitrate)) {
						mediaFileEntry.minBitrate = Integer.parseInt(bitrate);
					}
					bitrate = XmlUtils.getAttribute(node, "width");
					if (!StringUtils.isEmpty(bitrate)) {
						mediaFileEntry.width = Integer.parseInt(bitrate);
					}
					bitrate = XmlUtils.getAttribute(node, "height");
					if (!StringUtils.isEmpty(bitrate)) {
						mediaFileEntry.height = Integer.parseInt(bitrate);
					}
					bitrate = XmlUtils.getAttribute(node, "scalable");
					// Only true or false, in any letter case, sets the flag; any other value
					// leaves the field at its default.
					if (bitrate.equalsIgnoreCase("true")) {
						mediaFileEntry.scalable = true;
					} else if (bitrate.equalsIgnoreCase("false")) {
						mediaFileEntry.scalable = false;
					}
					mediaFileEntry.apiFramework = XmlUtils.getAttribute(node, "apiFramework");
					mediaFileEntry.codec = XmlUtils.getAttribute(node, "codec");
					bitrate = XmlUtils.getAttribute(node, "maintainAspectRatio");
					if (bitrate.equalsIgnoreCase("true")) {
						mediaFileEntry.maintainAspectRatio = true;
					} else if (bitrate.equalsIgnoreCase("false")) {
						mediaFileEntry.maintainAspectRatio = false;
					}
					// Entries with empty URL text never reach here, so the parsed list can be
					// shorter than the MediaFile children.
					lMediaFiles.add(mediaFileEntry);
				}
			}
			lMediaFileList.mediaFiles = lMediaFiles;
			return lMediaFileList;
		}

	}



	/**
	 * Each call parses the tracking events again; resources are matched when their event field
	 * equals the event name.
	 */
	final List<Resource> getTrackingEvents(String pEventType) {
		ResourceBundle lResourceBundle = this.parseTrackingEvents();
		// A null resources list yields an empty result rather than null.
		if (lResourceBundle.resources == null) {
			return new ArrayList();
		} else {
			ArrayList lList = new ArrayList();
			Iterator lIterator = lResourceBundle.resources.iterator();

			while (lIterator.hasNext()) {
				Resource lResource = (Resource) lIterator.next();
				if (lResource.event.equals(pEventType)) {
					lList.add(lResource);
				}
			}

			return lList;
		}
	}

	/**
	 * Wraps every MediaFile child, including those with empty URL text that getMediaFiles drops.
	 */
	final List<VastMediaFileNode> getMediaFileNodes() {
		ArrayList result = new ArrayList();
		Node mediaFilesNode = XmlUtils.findChild(this.node, "MediaFiles");
		if (mediaFilesNode == null) {
			return result;
		} else {
			List mediaFileNodes = XmlUtils.findChildren(mediaFilesNode, "MediaFile");
			Iterator lIterator = mediaFileNodes.iterator();

			while (lIterator.hasNext()) {
				Node mediaFileNode = (Node) lIterator.next();
				result.add(new VastMediaFileNode(mediaFileNode));
			}

			return result;
		}
	}

	/**
	 * Keeps every ClickThrough child, including ones with empty text, in document order.
	 */
	final List<TrackingUrl> getClickThroughs() {
		Node videoClicks = XmlUtils.findChild(this.node, "VideoClicks");
		if (videoClicks == null) {
			return new ArrayList();
		} else {
			ArrayList result = new ArrayList();

			String textContent;
			String attribute;
			// The TrackingUrl is added in the loop update clause, after the body sets textContent and
			// attribute, so each ClickThrough adds one entry.
			for (Iterator lIterator = XmlUtils.findChildren(videoClicks, "ClickThrough").iterator(); lIterator.hasNext(); result.add(new TrackingUrl(textContent, attribute))) {
				Node iNode = (Node) lIterator.next();
				textContent = XmlUtils.getTextContent(iNode);
				attribute = XmlUtils.getAttribute(iNode, "id");
			}

			return result;
		}
	}

	/**
	 * Returns null when VideoClicks is absent; otherwise it returns the text of the single
	 * ClickThrough that findChild returns.
	 */
	final String getClickThroughUrl() {
		Node videoClicks = XmlUtils.findChild(this.node, "VideoClicks");
		if (videoClicks == null) {
			return null;
		} else {
			Node clickThrough = XmlUtils.findChild(videoClicks, "ClickThrough");
			return XmlUtils.getTextContent(clickThrough);
		}
	}

}
