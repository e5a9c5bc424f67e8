/*
 * Exercises the SDK's bid-loading chain from ProviderHolder against a local AdServer. The cases
 * are a live bid, a refused unit, a stopped server, and bids placed in BidCacheManager beforehand.
 * start resets the SDK, starts a fresh server and initialises MNet with app id "app-1" before
 * every test, and the sent-JSON assertions later read that id back. load blocks the test thread
 * while pumping the main looper until a callback arrives, and sentFor picks this unit's bid
 * request out of everything the server recorded.
 */
package net.almenex.android;

import adserver.AdServer;
import android.os.Build;
import android.os.Looper;
import briroro.AdError;
import briroro.AdLoadRequest;
import briroro.AdRequest;
import briroro.Bid;
import briroro.AdSize2;
import briroro.BidCacheManager;
import briroro.BooleanFlagStore;
import briroro.GsonHolder;
import briroro.LoaderCallback;
import briroro.ProviderHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import net.almenex.android.base.pub.MNet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
	private AdServer server;
	/**
	 * The nanoTime suffix gives each test its own ad unit, so bids cached or requests sent under
	 * another test's unit never match this one.
	 */
	private final String unit = "unit-" + System.nanoTime();

	@Before
	public void start() throws Exception {
		StandIn.resetSdk();
		server = StandIn.startAdServer();
		MNet.init(RuntimeEnvironment.getApplication(), "app-1");
		// the banner module's capability flag, which asks for banner formats in the imp
		BooleanFlagStore.getInstance().setFlag("banner", true);
	}

	@After
	public void stop() {
		server.stop();
	}

	private AdRequest bannerRequest() {
		// Ad type 1 with two sizes in this order. The first test reads them back as the imp's
		// banner formats and as supported_ads [1].
		return new AdRequest.Builder().setAdUnitId(unit).setAdType(1)
			.setSizes(new AdSize2(320, 50), new AdSize2(300, 250)).build();
	}

	/** Loads through ProviderHolder's pipeline; the result (AdLoadRequest or AdError) as the main thread got it. */
	private static Object load(AdRequest request) throws InterruptedException {
		// Each callback stores its result only when it runs on the main thread; otherwise it
		// stores a marker string. A callback arriving off the main thread therefore makes the
		// caller's cast fail with ClassCastException.
		AtomicReference<Object> result = new AtomicReference<>();
		ProviderHolder.getChain().load(request, new LoaderCallback() {
			public void onLoaded(AdLoadRequest loadRequest) { result.set(Looper.myLooper() == Looper.getMainLooper() ? loadRequest : "off the main thread"); }
			public void onError(AdError error) { result.set(Looper.myLooper() == Looper.getMainLooper() ? error : "off the main thread"); }
		});
		// Up to 400 rounds of 25 ms, about 10 seconds, each idling the main looper so posted
		// callbacks run. The loop stops as soon as a result is set, and the method returns null if
		// none came.
		for (int i = 0; i < 400 && result.get() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		return result.get();
	}

	/** The bid request the stand-in got for this test's unit (a late one of an earlier test may come first). */
	private JsonObject sentFor(String unit) {
		// Scans the recorded bodies in arrival order and matches the unit wrapped in quotes, so a
		// unit id that merely begins another id does not match.
		for (String body : server.bidRequests)
			if (body.contains("\"" + unit + "\"")) return JsonParser.parseString(body).getAsJsonObject();
		throw new AssertionError("no bid request for " + unit);
	}

	private static Bid bid(String json) {
		// Parses through the SDK's own Gson so fields such as bidder_id, elogs and expiry map
		// exactly as the SDK maps them.
		return GsonHolder.getGson().fromJson(json, Bid.class);
	}

	@Test
	public void bannerRequestForTwoSizesGetsTheBidTheServerComputed() throws Exception {
		AdRequest request = bannerRequest();
		AdLoadRequest loaded = (AdLoadRequest) load(request);

		assertSame(request, loaded.request);
		assertFalse(loaded.fromCache);
		// Two sizes were asked for, yet one bid comes back, for the first size 320x50. Its pixel
		// URL is built from server.url() and the unit.
		assertEquals(1, loaded.ads.size());
		Bid bid = loaded.ads.get(0);
		assertEquals("320x50", bid.size);
		assertEquals(new AdSize2(320, 50), bid.toAdSize());
		assertTrue(bid.getAdCode().contains("Stand-in ad of " + unit + ", 320x50"));
		assertEquals(Arrays.asList(server.url() + "/pixel?ad_unit_id=" + unit), bid.loggingPixels);
		// the processors ran with the group key and the request
		assertEquals(unit, bid.creativeId);
		// impressionId ties the bid to this load's requestId, which the request also carried as
		// ad_cycle_id.
		assertEquals(request.requestId, bid.impressionId);

		JsonObject sent = sentFor(unit);
		JsonObject imp = sent.getAsJsonArray("imp").get(0).getAsJsonObject();
		assertEquals(unit, imp.get("tagid").getAsString());
		// Comparing the JSON text fixes both the request's size order and the w-before-h key
		// order.
		assertEquals("[{\"w\":320,\"h\":50},{\"w\":300,\"h\":250}]", imp.getAsJsonObject("banner").get("format").toString());
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getAsJsonObject("app").get("bundle").getAsString());
		assertEquals("app-1", sent.getAsJsonObject("app").getAsJsonObject("publisher").get("id").getAsString());
		assertEquals(Build.MODEL, sent.getAsJsonObject("device").get("model").getAsString());
		assertEquals(request.requestId, sent.get("ad_cycle_id").getAsString());
		assertEquals("[1]", sent.get("supported_ads").toString());
	}

	@Test
	public void aRefusedUnitIsNoFillAndAFailedCallANetworkError() throws Exception {
		server.refuse(unit);
		AdError noFill = (AdError) load(bannerRequest());
		// A refused unit ends in onError with code 3, which the test name calls no fill.
		assertEquals(3, noFill.errorCode);

		server.stop();
		// The same request against the stopped server fails at the call itself and reports 2
		// instead of 3.
		AdError network = (AdError) load(bannerRequest());
		assertEquals(2, network.errorCode);
	}

	@Test
	public void aCachedBidGoesToTheNextRequestForItsSlotAndAnExpiredOneIsDroppedFiringItsElogs() throws Exception {
		// later is a minute ahead and earlier a second past, so bidder 7's bid is live and bidder
		// 8's has already expired when the load runs.
		long later = System.currentTimeMillis() + 60000, earlier = System.currentTimeMillis() - 1000;
		BidCacheManager.getCache().addBids(unit, Arrays.asList(
			bid("{\"bidder_id\":\"7\",\"size\":\"320x50\",\"w\":320,\"h\":50,\"expiry\":" + later + "}"),
			bid("{\"bidder_id\":\"8\",\"size\":\"320x50\",\"w\":320,\"h\":50,\"expiry\":" + earlier
				+ ",\"elogs\":[\"" + server.url() + "/elog?bidder=${BIDDER_ID}&size=${ADSIZE}\"]}")));
		// With the unit refused, the only bid this load can get is the cached one.
		server.refuse(unit);

		AdRequest request = bannerRequest();
		AdLoadRequest loaded = (AdLoadRequest) load(request);
		assertTrue(loaded.fromCache);
		assertEquals(1, loaded.ads.size());
		assertEquals("7", loaded.ads.get(0).bidderId);
		assertEquals(request.requestId, loaded.ads.get(0).impressionId);
		// the server heard of the cached bid
		JsonObject sent = sentFor(unit);
		// The bid request still goes out, and it lists bidder 7's cached bid under bidders.
		assertEquals(7, sent.getAsJsonArray("bidders").get(0).getAsJsonObject().get("bidder_id").getAsInt());

		// The elog request is made asynchronously, so this polls up to about 10 seconds before
		// asserting it arrived.
		for (int i = 0; i < 400 && !server.requests.contains("GET /elog?bidder=8&size=320x50"); i++) Thread.sleep(25);
		assertTrue(server.requests.contains("GET /elog?bidder=8&size=320x50"));
		// each bid is served once
		assertEquals(3, ((AdError) load(bannerRequest())).errorCode);
	}
}
