/*
 * Turns playback moments into tracking requests: each fire method gathers URLs from the
 * VastTracking it was given, fireUrls resolves their macros with the current contentPlayhead and
 * media file URL, and EventUrlSender sends them with a callback that ignores the outcome.
 * firedEvents records the one-shot events already sent (impression, quartiles, progress offsets),
 * so repeated calls do not send them twice, and fireComplete clears it so a replay can send them
 * again. reportVideoEvent sends a separate set of reporting URLs built from videoParams when a
 * remote flag is on. The caller must keep contentPlayhead current, because every macro resolution
 * reads it.
 */
package briroro;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class VastEventHandler {

	/**
	 * Its author, genre and title fields are used as bidder id, ad size and win price in
	 * reportVideoEvent; while it is null no reporting URLs are sent.
	 */
	public Metadata videoParams;
	/**
	 * Milliseconds; it is cast to int for the CONTENTPLAYHEAD macro and sent as a plain decimal
	 * string for the reporting duration.
	 */
	public long contentPlayhead;
	public VastTracking trackingEvents;
	/**
	 * Only the keys matter; each value just repeats its key.
	 */
	private HashMap<String, String> firedEvents = new HashMap();

	public VastEventHandler(VastTracking pTrackingEvents) {
		this.trackingEvents = pTrackingEvents;
	}


	public final void fireUrls(List<String> pUrls) {
		// A null or empty list returns early, so no resolver is built and nothing is sent.
		if((pUrls != null) && (pUrls.size() != 0)) {
			ResponseCallback lResponseCallback = new ResponseCallback() {
				@Override
				public Class<String> getResponseType() {
					return String.class;
				}

				@Override
				public void onSuccess(Object pResponse) {
				}

				@Override
				public void onFailure(Throwable pThrowable) {
				}
			};
			// A new resolver per batch gives each batch its own cache-buster;
			// trackingEvents.mediaFile must be non-null here because its url is read.
			VastMacroResolver lResolver = (new VastMacroResolver(pUrls))
					                .setContentPlayhead((int) this.contentPlayhead)
					                .setAssetUri(this.trackingEvents.mediaFile.url);
			lResolver.macros.put(TrackingMacro.AD_MT, RemoteConfig.getInstance().getString("mnet_am_mt"));
			EventUrlSender.sendAll(lResolver.resolve(), lResponseCallback);
		}
	}

	public final void fireExpand() {
		List lUrls = new ArrayList();
		for (Resource lResource : this.trackingEvents.expandTrackers) {
			lUrls.add(lResource.url);
		}

		this.fireUrls(lUrls);
		// Expand has no firedEvents guard, so every call sends again; reportVideoEvent maps
		// onExpand to the default id.
		this.reportVideoEvent("onExpand");
	}

	public final void fireComplete() {
		List lUrls = new ArrayList();
		for (Resource lResource : this.trackingEvents.finishTrackers) {
			lUrls.add(lResource.url);
		}
		this.fireUrls(lUrls);
		this.reportVideoEvent("onComplete");
		// Cleared after sending so a later playback can fire its impression, quartiles and
		// progress offsets again.
		this.firedEvents.clear();
	}

	private boolean hasFired(String pEvent) {
		return this.firedEvents.containsKey(pEvent);
	}

	private void markFired(String pEvent) {
		this.firedEvents.put(pEvent, pEvent);
	}

	/**
	 * Unlike fireUrls, no AD_MT value is put, so resolve blanks that macro in error URLs.
	 */
	private void sendEventUrl(String pUrl, int pErrorCode) {
		ResponseCallback lResponseCallback = new ResponseCallback() {
			@Override
			public Class<String> getResponseType() {
				return String.class;
			}

			@Override
			public void onSuccess(Object pResponse) {
			}

			@Override
			public void onFailure(Throwable pThrowable) {
			}
		};
		List lResolve = (new VastMacroResolver(Collections.singletonList(pUrl)))
				                .setErrorCode(pErrorCode)
				                .setContentPlayhead((int) this.contentPlayhead)
				                .setAssetUri(this.trackingEvents.mediaFile.url)
				                .resolve();
		EventUrlSender.sendAll(lResolve, lResponseCallback);
	}

	public final void fireError(int pErrorCode) {
		Logger2.log("###VastEventHandler", "firing error event " + this.trackingEvents.errors.size());
		// Each error URL goes through sendEventUrl separately, so each gets its own resolver and
		// cache-buster.
		for (Resource lResource : this.trackingEvents.errors) {
			this.sendEventUrl(lResource.url, pErrorCode);
		}
	}

	public final void fireImpression() {
		// Marked fired only after the URLs are handed off, so a second call before that point
		// could send again.
		if (!this.hasFired("impression")) {
			this.reportVideoEvent("onImpression");
			List lUrls = new ArrayList();
			for (KeyValue lKeyValue : this.trackingEvents.impressions) {
				lUrls.add(lKeyValue.key);
			}

			this.fireUrls(lUrls);
			this.markFired("impression");
		}
	}

	/**
	 * A zero duration gives an infinite or NaN ratio, which fires no quartile.
	 */
	public final synchronized void updateProgress(long pPlayhead, long pDuration) {
		// For example, a playhead of 15000 and a duration of 40000 give 0.375, which selects the
		// first-quartile branch.
		double lPercentage = (double) pPlayhead / (double) pDuration;
		if (this.trackingEvents.progressTrackers.size() > 0) {
			Logger2.log("###VastEventHandler", "firing progress event " + this.trackingEvents.progressTrackers.size());
			for (Resource lResource : this.trackingEvents.progressTrackers) {
				// A progress tracker's fired key is its event plus its offset in milliseconds, so
				// two trackers with equal event and offset fire once together.
				if (pPlayhead >= lResource.offsetMillis && !this.hasFired(lResource.event + lResource.offsetMillis)) {
					this.fireUrls(Collections.singletonList(lResource.url));
					this.markFired(lResource.event + lResource.offsetMillis);
				}
			}
		}

		// Only the band holding the current ratio is checked, so a band jumped over between two
		// calls is never sent later; a ratio of 1.0 or more fires none of them.
		if (lPercentage >= 0.25D && lPercentage < 0.5D && !this.hasFired("firstQuartile")) {
			this.fireUrls(this.trackingEvents.getFirstQuartileUrls());
			this.reportVideoEvent("fireFirstQuartileEvent");
			this.markFired("firstQuartile");
		} else if (lPercentage >= 0.5D && lPercentage < 0.75D && !this.hasFired("midpoint")) {
			this.fireUrls(this.trackingEvents.getMidpointUrls());
			this.reportVideoEvent("fireMidpointEvent");
			this.markFired("midpoint");
		} else if (lPercentage >= 0.75D && lPercentage < 1.0D && !this.hasFired("thirdQuartile")) {
			this.fireUrls(this.trackingEvents.getThirdQuartileUrls());
			this.reportVideoEvent("fireThirdQuartileEvent");
			this.markFired("thirdQuartile");
		}

	}

	public final void reportVideoEvent(String pEvent) {
		// Does nothing unless the remote flag mnet_fire_video_events is true and videoParams has
		// been set.
		if (RemoteConfig.getInstance().getBoolean("mnet_fire_video_events") && this.videoParams != null) {
			// map the event name to its numeric reporting id
			switch (pEvent) {
				case "onImpression":
					pEvent = "5";
					break;
				case "fireFirstQuartileEvent":
					pEvent = "17";
					break;
				case "fireMidpointEvent":
					pEvent = "18";
					break;
				case "fireThirdQuartileEvent":
					pEvent = "19";
					break;
				case "onComplete":
					pEvent = "24";
					break;
				case "onRestart":
					pEvent = "22";
					break;
				case "onVideoClick":
					pEvent = "29";
					break;
				default:
					// Any other name, such as onExpand, is reported as 0.
					pEvent = "0";
			}

			ArrayList lReportingList = new ArrayList();
			for (String lUrlTemplate : this.videoParams.tags)
			{
				String bidderId = this.videoParams.author;
				String adSize = this.videoParams.genre;
				String winPrice = this.videoParams.title;
				String eventNum = pEvent;
				String durationTime = String.valueOf(this.contentPlayhead);
				String reportingUrl = null;
				// A template is skipped when any of its inputs is null, because reportingUrl stays
				// null and fails the empty check below.
				if ((lUrlTemplate != null) && (bidderId != null) && (adSize != null) && (winPrice != null) && (eventNum != null) && (durationTime != null)) {
					// Placeholders are matched in their percent-encoded ${NAME} form, and values
					// are inserted without encoding.
					reportingUrl = lUrlTemplate.replace("%24%7BBIDDER_ID%7D", bidderId).replace("%24%7BADSIZE%7D", adSize).replace("%24%7BWIN_PRICE%7D", winPrice).replace("%24%7BDURATION%7D", durationTime).replace("%24%7BEVENT_ID%7D", eventNum);
				}
				if (!TextUtils.isEmpty(reportingUrl)) {
					lReportingList.add(reportingUrl);
				}
			}


			EventUrlSender.sendAll(lReportingList, new ResponseCallback() {
				@Override
				public Class<String> getResponseType() {
					return String.class;
				}

				@Override
				public void onSuccess(Object pResponse) {
				}

				@Override
				public void onFailure(Throwable throwable) {
				}
			});
		}

	}
}
