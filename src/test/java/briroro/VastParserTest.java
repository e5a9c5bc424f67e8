/*
 * Checks that VastParser.parse turns a VAST 3.0 document into the VastTracking fields the video
 * player reads. The sample holds one inline ad with quartile, progress and click trackers and
 * three media files. A second test builds a two-ad document from the same text to check which ad
 * is taken. A third checks that documents without an InLine ad throw.
 */
package briroro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {

	/**
	 * Each media rule has a case to reject: the first file is streaming and the second is webm, so
	 * only the third, a progressive mp4 at bitrate 500, is expected. The Error URL keeps its
	 * [ERRORCODE] macro unexpanded.
	 */
	private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdSystem>t</AdSystem>"
		+ "<Impression><![CDATA[http://h/imp]]></Impression><Error>http://h/err?c=[ERRORCODE]</Error><Creatives><Creative>"
		+ "<Linear><Duration>00:00:10</Duration><TrackingEvents>"
		+ "<Tracking event=\"start\">http://h/start</Tracking>"
		+ "<Tracking event=\"firstQuartile\">http://h/q1</Tracking>"
		+ "<Tracking event=\"midpoint\">http://h/mid</Tracking>"
		+ "<Tracking event=\"thirdQuartile\">http://h/q3</Tracking>"
		+ "<Tracking event=\"complete\">http://h/done</Tracking>"
		+ "<Tracking event=\"progress\" offset=\"00:00:05.000\">http://h/p5</Tracking>"
		+ "</TrackingEvents><VideoClicks><ClickThrough>http://h/land</ClickThrough>"
		+ "<ClickTracking>http://h/click</ClickTracking></VideoClicks><MediaFiles>"
		+ "<MediaFile delivery=\"streaming\" type=\"video/mp4\" width=\"640\" height=\"360\">http://h/stream.mp4</MediaFile>"
		+ "<MediaFile delivery=\"progressive\" type=\"video/webm\" width=\"640\" height=\"360\">http://h/a.webm</MediaFile>"
		+ "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"500\">http://h/a.mp4</MediaFile>"
		+ "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

	@Test
	public void inLineFillsWhatThePlayerReads() throws Exception {
		VastTracking vast = new VastParser().parse(VAST, new ArrayList<>());
		assertEquals("a1", vast.adId);
		// the first progressive media file of a supported type
		assertEquals("http://h/a.mp4", vast.mediaFile.url);
		assertEquals(500, vast.mediaFile.bitrate);
		// The Duration 00:00:10 comes out in milliseconds: 10 s × 1000 = 10000.
		assertEquals(10000, vast.totalTime);
		assertEquals("http://h/imp", vast.impressions.get(0).key);
		assertEquals("http://h/err?c=[ERRORCODE]", vast.errors.get(0).url);
		// the lists VastEventHandler sends at the first quartile, the midpoint and the third quartile
		assertEquals(Collections.singletonList("http://h/q1"), vast.getFirstQuartileUrls());
		assertEquals(Collections.singletonList("http://h/mid"), vast.getMidpointUrls());
		assertEquals(Collections.singletonList("http://h/q3"), vast.getThirdQuartileUrls());
		assertEquals("http://h/done", vast.finishTrackers.get(0).url);
		assertEquals(Collections.singletonList("http://h/land"), vast.clickUrls);
		assertEquals(Collections.singletonList("http://h/click"), vast.getClickTrackingUrls());
		// start fires as a progress tracker at offset 0, the others at their offset in ms
		assertEquals("http://h/start", vast.progressTrackers.get(0).url);
		assertEquals(0, vast.progressTrackers.get(0).offsetMillis);
		// The progress offset 00:00:05.000 becomes 5000 ms and follows start, which sits first at
		// 0.
		assertEquals(5000, vast.progressTrackers.get(1).offsetMillis);
	}

	@Test
	public void theAdFirstInSequenceIsTaken() throws Exception {
		// The cut runs from "<Ad " up to "</VAST>", so it is the whole Ad element, and each copy
		// can be given its own id and sequence.
		String ad = VAST.substring(VAST.indexOf("<Ad "), VAST.indexOf("</VAST>"));
		String vast = "<VAST>" + ad.replace("id=\"a1\"", "id=\"a2\" sequence=\"10\"")
			+ ad.replace("id=\"a1\"", "id=\"a1\" sequence=\"9\"") + "</VAST>";
		// a2 comes first in the document with sequence 10, and a1 comes second with sequence 9.
		// The lower sequence wins whatever its place.
		assertEquals("a1", new VastParser().parse(vast, new ArrayList<>()).adId);
	}

	@Test
	public void noInLineThrows() {
		// The three inputs are a Wrapper-only ad, a VAST with no ads, and a root that is not VAST.
		for (String vast : Arrays.asList(
				"<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>t</AdSystem><VASTAdTagURI>http://h/next</VASTAdTagURI></Wrapper></Ad></VAST>",
				"<VAST version=\"3.0\"/>",
				"<html/>")) {
			try {
				new VastParser().parse(vast, new ArrayList<>());
				// fail throws an AssertionError, which is an Error and not an Exception, so the
				// catch below does not swallow it.
				fail(vast);
			} catch (Exception expected) {
			}
		}
	}
}
