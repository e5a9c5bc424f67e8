/*
 * Robolectric tests that read config and bid responses from literal JSON. They write log records
 * of three kinds and read them back unchanged. They also store and update AdxDetail's per-creative
 * record after MNet.init against a local ad server. The checks cover defaults for absent keys,
 * number types in untyped maps, null strings and the exact key set of a written record.
 */
package briroro;

import adserver.AdServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import net.almenex.android.StandIn;
import net.almenex.android.base.pub.MNet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The SDK's JSON layer: its models read and written through GsonHolder's gson. */
@RunWith(RobolectricTestRunner.class)
public class JsonLayerTest {
	private final Gson gson = GsonHolder.getGson();

	@Test
	public void configResponseHbConfigReadsIntoAppConfigWithItsAdUnits() {
		// The trailing null in ad_units only has to survive parsing; just the first unit is
		// checked.
		ConfigResponse response = gson.fromJson("{\"data\":{\"mnet_context_link_base_url\":\"http://127.0.0.1/\",\"hb_config\":{"
				+ "\"enabled\":false,\"mnet_inapp_browsing_enabled\":false,\"mnet_should_shimmer\":true,\"loaders\":{\"n\":5,\"t\":5000000000},"
				+ "\"ad_units\":[{\"ad_unit_id\":\"unit1\",\"crid\":\"cr1\",\"autorefresh_enabled\":true,\"autorefresh_interval\":30,"
				+ "\"bidder_ids\":[\"10000\",\"7\"]},null]}}}", ConfigResponse.class);
		// hb_config is taken out of response.data and read into AppConfig by a second fromJson
		// call.
		AppConfig config = gson.fromJson(response.data.get("hb_config"), AppConfig.class);
		assertFalse(config.enabled);
		assertFalse(config.inAppBrowsingEnabled);
		assertTrue(config.shouldShimmer);
		// keys the server leaves out keep their defaults
		assertEquals(3, config.adviewCacheMax);
		assertTrue(config.useGzip);
		AdUnitConfig unit = config.adUnits.get(0);
		assertEquals("cr1", unit.creativeId);
		assertTrue(unit.autoRefreshEnabled);
		assertEquals(30, unit.autoRefreshInterval);
		// Bidder ids stay strings, in their JSON order.
		assertEquals(Arrays.asList("10000", "7"), unit.bidderIds);
		// a Map<String, Object> comes back with the narrowest number types
		assertEquals(5, config.loaders.get("n"));
		// 5 comes back as an Integer, while 5000000000 does not fit an int and comes back as a
		// Long.
		assertEquals(5000000000L, config.loaders.get("t"));
	}

	@Test
	public void bidResponseReadsIntoAdResponseWithItsBids() {
		AdResponse response = gson.fromJson("{\"ads\":{\"banner\":{\"ads_details\":[{\"bidder_id\":\"7\",\"creative_id\":\"cr1\","
				+ "\"adcode\":\"<b>ad</b>\",\"size\":\"320x50\",\"w\":320,\"h\":50,\"bid_type\":\"fpd\",\"bid\":1.5,"
				+ "\"server_extras\":{\"a\":1,\"b\":\"x\",\"f\":2.5}},{\"bidder_id\":\"10000\",\"adcode\":null}],\"ext\":{}},"
				+ "\"ext\":{\"ads_details\":[]}},\"td\":{\"rtb_exchange\":12},\"ext\":{\"prediction_id\":\"p1\"}}", AdResponse.class);
		// the "ext" entry among the groups is no ad group
		assertEquals(Collections.singleton("banner"), response.getAds().keySet());
		// The td object is read into trackingData.
		assertEquals(12, response.trackingData.rtbExchange);
		assertEquals("p1", response.ext.get("prediction_id"));
		List<Bid> bids = response.getAd("banner").adsDetails;
		Bid bid = bids.get(0);
		assertEquals("7", bid.bidderId);
		assertEquals("<b>ad</b>", bid.getAdCode());
		assertEquals("320x50", bid.size);
		// size 320x50 and w and h of 320 and 50 agree, so either source gives AdSize2(320, 50).
		assertEquals(new AdSize2(320, 50), bid.toAdSize());
		// bid_type fpd makes isFpd true.
		assertTrue(bid.isFpd());
		// The untyped server_extras keep 1 as an integer, x as a string and 2.5 as a double.
		assertEquals(1, bid.serverExtras.get("a"));
		assertEquals("x", bid.serverExtras.get("b"));
		assertEquals(2.5, bid.serverExtras.get("f"));
		// a JSON null string reads as ""
		assertTrue(bids.get(1).isDefaultBidder());
		assertEquals("", bids.get(1).getAdCode());
	}

	@Test
	public void logRecordsOfEachKindGoToJsonAndBack() {
		Map<String, Object> params = new HashMap<>();
		params.put("unit", "u1");
		Map<String, Object> extras = new HashMap<>();
		extras.put("n", 7);
		extras.put("big", 5000000000L);
		extras.put("s", "x");
		// A bare Object has no JSON form, and this entry is expected to be missing after the round
		// trip.
		extras.put("dropped", new Object());
		extras.put("flag", true);
		extras.put("map", Collections.singletonMap("k", "v"));
		extras.put("array", new Object[] {"a"});
		AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder().withAdvertisingId("ifa1").withEventType("ad_loaded")
				.withParams(params).withExtras(extras).event;
		// Each record wraps a different payload class, so the read back can be checked per kind.
		LogRecord[] records = {new LogRecord("log", new LogMessage("tag", "hello"), (byte) 0),
				new LogRecord("error", new ErrorReport("tag", "boom"), (byte) 0),
				new LogRecord("ad_loaded", event, (byte) 0)};
		Class<?>[] kinds = {LogMessage.class, ErrorReport.class, AnalyticsEvent.class};
		for (int i = 0; i < records.length; i++) {
			String text = gson.toJson(records[i]);
			JsonObject json = gson.fromJson(text, JsonObject.class);
			// All three kinds write the same five top-level keys, and lvl comes out as JSON null
			// in each.
			assertEquals(new HashSet<>(Arrays.asList("tp", "lvl", "ts", "plt", "lg")), json.keySet());
			assertTrue(json.get("lvl").isJsonNull());
			assertEquals("android", json.get("plt").getAsString());
			LogRecord back = gson.fromJson(text, LogRecord.class);
			assertEquals(records[i].type, back.type);
			assertEquals(records[i].timestamp, back.timestamp);
			// The read must rebuild the right payload class from the JSON alone.
			assertSame(kinds[i], back.log.getClass());
			// Writing the read-back record gives identical text, so nothing is lost in the round
			// trip for these records.
			assertEquals(text, gson.toJson(back));
		}
		// The event's extras keep int 7 and long 5000000000 apart, keep the boolean and map, and
		// bring the array back as an Object[].
		AnalyticsEvent back = (AnalyticsEvent) gson.fromJson(gson.toJson(records[2]), LogRecord.class).log;
		assertEquals("ifa1", back.advertisingId);
		assertEquals("u1", back.params.get("unit"));
		assertEquals(7, back.extras.get("n"));
		assertEquals(5000000000L, back.extras.get("big"));
		assertFalse(back.extras.containsKey("dropped"));
		assertEquals(true, back.extras.get("flag"));
		assertEquals(Collections.singletonMap("k", "v"), back.extras.get("map"));
		assertArrayEquals(new Object[] {"a"}, (Object[]) back.extras.get("array"));
	}

	@Test
	public void adxDetailIsStoredPerCreativeAndReadBack() throws Exception {
		// SDK state is reset and a local ad server started before MNet.init, which the AdxDetail
		// calls below run after.
		StandIn.resetSdk();
		AdServer server = StandIn.startAdServer();
		try {
			MNet.init(RuntimeEnvironment.getApplication(), "app-1");
			// Nothing is stored for cr9 before its bid is processed.
			assertNull(AdxDetail.load("cr9"));
			AdxDetail.processBid(gson.fromJson("{\"creative_id\":\"cr9\",\"bid\":1.5}", Bid.class));
			// A win at 2.0 then a loss at 3.0: the record ends with status lost and last bid 3.0,
			// while the bid of 1.5 from processBid stays.
			AdxDetail.update("cr9", AdxDetail.Status.WIN, 2.0);
			AdxDetail.update("cr9", AdxDetail.Status.LOST, 3.0);
			JsonObject stored = gson.toJsonTree(AdxDetail.load("cr9")).getAsJsonObject();
			assertEquals(1.5, stored.get("bid").getAsDouble(), 0);
			assertEquals("lost", stored.get("last_adx_status").getAsString());
			assertEquals(3.0, stored.get("last_adx_bd").getAsDouble(), 0);
			// a loss keeps the last winning bid
			assertEquals(2.0, stored.get("last_adx_win_bd").getAsDouble(), 0);
			// Records are kept per creative id, so another id finds nothing.
			assertNull(AdxDetail.load("other"));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
