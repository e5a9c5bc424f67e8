package briroro;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Turns a VAST document into the VastTracking the player reads: the first Ad (by sequence) with an
 * InLine, its first Linear creative with a playable media file, and their trackers. Wrappers are not
 * followed; a document without an InLine throws.
 */
final class VastParser {

	/**
	 * @param pVast the VAST XML
	 * @param pChain trackers of the wrappers passed on the way to this document; nothing follows
	 *            wrappers yet, so callers pass it empty
	 */
	final VastTracking parse(String pVast, List<?> pChain) throws Exception {
		DocumentBuilderFactory lFactory = DocumentBuilderFactory.newInstance();
		// Coalescing merges CDATA sections into the surrounding text, so a URL wrapped in CDATA
		// reads as one text value.
		lFactory.setCoalescing(true);
		Element lRoot = lFactory.newDocumentBuilder().parse(new InputSource(new StringReader(pVast)))
				.getDocumentElement();
		// The factory is not namespace-aware, so the node name keeps any prefix, and a root such
		// as vast:VAST is rejected.
		if (!"VAST".equals(lRoot.getNodeName())) {
			throw new IllegalArgumentException("not a VAST document: " + lRoot.getNodeName());
		}
		List<Node> lAdNodes = XmlUtils.findChildren(lRoot, "Ad");
		// The ads are sorted with NodeSequenceComparator, so the first InLine in that order wins,
		// not the first in the document.
		Collections.sort(lAdNodes, new NodeSequenceComparator());
		// Wrapper ads are skipped. If every Ad is a wrapper, parse throws below.
		for (Node lAdNode : lAdNodes) {
			VastAd lAd = new VastAd(lAdNode);
			InLineAd lInLine = lAd.getInLine();
			if (lInLine != null) {
				return toTracking(lAd, lInLine);
			}
		}
		throw new IllegalArgumentException("VAST has no InLine ad");
	}

	private static VastTracking toTracking(VastAd pAd, InLineAd pInLine) {
		VastTracking lTracking = new VastTracking();
		lTracking.adId = pAd.ad.adId;
		lTracking.impressions.addAll(pAd.ad.inLine.impressions);
		for (Keyword lError : pAd.ad.inLine.errors) {
			lTracking.errors.add(new Resource(lError.value, "error", ""));
		}
		for (VastLinear lLinear : pInLine.getLinearCreatives()) {
			MediaFileEntry lMediaFile = findPlayable(lLinear.linearData.media);
			// A Linear without a playable file is skipped. If none has one, the result keeps the
			// ad's impressions and errors but has no media file.
			if (lMediaFile == null) {
				continue;
			}
			lTracking.mediaFile = lMediaFile;
			lTracking.totalTime = lLinear.linearData.duration;
			String lClickThrough = lLinear.getClickThroughUrl();
			if (!StringUtils.isEmpty(lClickThrough)) {
				lTracking.clickUrls.add(lClickThrough);
			}
			for (TrackingUrl lClick : lLinear.linearData.playback.clicks) {
				lTracking.clickTracking.add(new Resource(lClick.url, "click", ""));
			}
			lTracking.startTrackers.addAll(lLinear.getTrackingEvents("start"));
			// VastEventHandler fires a start tracker as a progress tracker at offset 0, on the
			// first progress tick.
			lTracking.progressTrackers.addAll(lLinear.getTrackingEvents("start"));
			lTracking.progressTrackers.addAll(lLinear.getTrackingEvents("progress"));
			// VastEventHandler.updateProgress sends these three lists at the first quartile, the
			// midpoint and the third quartile.
			lTracking.firstQuartileTrackers.addAll(lLinear.getTrackingEvents("firstQuartile"));
			lTracking.midpointTrackers.addAll(lLinear.getTrackingEvents("midpoint"));
			lTracking.thirdQuartileTrackers.addAll(lLinear.getTrackingEvents("thirdQuartile"));
			lTracking.finishTrackers.addAll(lLinear.getTrackingEvents("complete"));
			lTracking.muteTrackers.addAll(lLinear.getTrackingEvents("mute"));
			lTracking.unmuteTrackers.addAll(lLinear.getTrackingEvents("unmute"));
			lTracking.pauseTrackers.addAll(lLinear.getTrackingEvents("pause"));
			lTracking.resumeTrackers.addAll(lLinear.getTrackingEvents("resume"));
			lTracking.rewindTrackers.addAll(lLinear.getTrackingEvents("rewind"));
			lTracking.skipTrackers.addAll(lLinear.getTrackingEvents("skip"));
			lTracking.closeTrackers.addAll(lLinear.getTrackingEvents("close"));
			// closeLinear trackers share the close list, as fullscreen and exitFullscreen share
			// the expand and collapse lists.
			lTracking.closeTrackers.addAll(lLinear.getTrackingEvents("closeLinear"));
			lTracking.expandTrackers.addAll(lLinear.getTrackingEvents("expand"));
			lTracking.expandTrackers.addAll(lLinear.getTrackingEvents("fullscreen"));
			lTracking.collapseTrackers.addAll(lLinear.getTrackingEvents("collapse"));
			lTracking.collapseTrackers.addAll(lLinear.getTrackingEvents("exitFullscreen"));
			// Only the first Linear with a playable file is used.
			break;
		}
		return lTracking;
	}

	/**
	 * The first progressive media file of a type the player supports, or null.
	 */
	private static MediaFileEntry findPlayable(CreativeList pMedia) {
		// A null list yields null, the same as a list with no match.
		if (pMedia.mediaFiles == null) {
			return null;
		}
		for (MediaFileEntry lEntry : pMedia.mediaFiles) {
			// Only progressive delivery is accepted, compared ignoring case. The type must appear
			// in SUPPORTED_VIDEO_TYPES.
			if (VideoMimeTypes.SUPPORTED_VIDEO_TYPES.contains(lEntry.type)
					&& "progressive".equalsIgnoreCase(lEntry.delivery)) {
				return lEntry;
			}
		}
		return null;
	}
}
