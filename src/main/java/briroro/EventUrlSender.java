/*
 * Passes each entry that is non-empty and passes MnetUtils.isWebUrl to NetworkClient.getRequest,
 * all sharing one callback, and silently skips the rest.
 */
package briroro;

import java.util.Iterator;
import java.util.List;

public final class EventUrlSender {
	public static void sendAll(List<String> urls, ResponseCallback<String> callback) {
		Iterator<String> iterator = urls.iterator();
		while (iterator.hasNext()) {
			String url = iterator.next();
			if (!StringUtils.isEmpty(url) && MnetUtils.isWebUrl(url)) {
				HttpRequest request = new HttpRequest.RequestBuilder(url).build();
				NetworkClient.getRequest(request, callback);
			}
		}
	}
}
