package briroro;

import java.util.Iterator;
import java.util.List;

public final class EventUrlSender {
	/**
	 * Sends a GET for each non-empty web URL; others are skipped, and nothing waits for the
	 * responses.
	 */
	public static void sendAll(List<String> pUrls, ResponseCallback<String> pResponseCallback) {
		Iterator lIterator = pUrls.iterator();
		while (lIterator.hasNext()) {
			String lUrl = (String) lIterator.next();
			if (!StringUtils.isEmpty(lUrl) && MnetUtils.isWebUrl(lUrl)) {
				HttpRequest lNetworkRequest = (new HttpRequest.RequestBuilder(lUrl)).build();
				NetworkClient.getRequest(lNetworkRequest, pResponseCallback);
			}
		}
	}
}
