/*
 * Replaces bracketed macro names, such as [CACHEBUSTING], in a list of tracking URLs with values
 * held in the macros map. Callers chain the setters to fill values and then call resolve. The
 * cache-buster is fixed in the constructor, so every URL resolved by one instance shares it.
 */
package briroro;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class VastMacroResolver {

	final Map<TrackingMacro, String> macros;
	private final List<String> urls;

	public VastMacroResolver(List<String> pUrls) {
		this.urls = pUrls;
		this.macros = new HashMap();
		// Rounds a random value below 1e8 and zero-pads it to eight digits; for example, 0.00421
		// gives 421000, formatted as 00421000.
		this.macros.put(TrackingMacro.CACHEBUSTING, String.format(Locale.US, "%08d", Math.round(Math.random() * 1.0E8D)));
	}

	public final List<String> resolve() {
		ArrayList lResolved = new ArrayList();
		Iterator lIterator = this.urls.iterator();

		while (lIterator.hasNext()) {
			String lUrl = (String) lIterator.next();
			if (!StringUtils.isEmpty(lUrl)) {
				TrackingMacro[] lMacroTypeArray = TrackingMacro.values();
				int lMacroTypeArrayLength = lMacroTypeArray.length;

				for (int i = 0; i < lMacroTypeArrayLength; ++i) {
					TrackingMacro lType = lMacroTypeArray[i];
					String lMacroValue = this.macros.get(lType);
					// Macros with no value become empty, so every known macro token is removed
					// from the URL even when it was never set.
					if (lMacroValue == null) {
						lMacroValue = "";
					}

					// The value is used as a regular-expression replacement, where $ and backslash
					// have special meaning.
					lUrl = lUrl.replaceAll("\\[" + lType.name() + "\\]", lMacroValue);
				}

				lResolved.add(lUrl);
			}
		}

		return lResolved;
	}

	public final VastMacroResolver setContentPlayhead(int pMillis) {
		// For example, 3723004 ms formats as 01:02:03.004 (1 h, 2 min, 3 s, 4 ms).
		String lFormattedDuration = String.format("%02d:%02d:%02d.%03d", new Object[]{TimeUnit.MILLISECONDS.toHours(pMillis), TimeUnit.MILLISECONDS.toMinutes(pMillis) % TimeUnit.HOURS.toMinutes(1L), TimeUnit.MILLISECONDS.toSeconds(pMillis) % TimeUnit.MINUTES.toSeconds(1L), Integer.valueOf(pMillis % 1000)});
		if (!StringUtils.isEmpty(lFormattedDuration)) {
			this.macros.put(TrackingMacro.CONTENTPLAYHEAD, lFormattedDuration);
		}
		return this;
	}

	public final VastMacroResolver setErrorCode(int pErrorCode) {
		this.macros.put(TrackingMacro.ERRORCODE, String.valueOf(pErrorCode));
		return this;
	}

	public final VastMacroResolver setAssetUri(String pMediaUrl) {
		// A null or empty URL leaves ASSETURI unset, so resolve blanks that macro.
		if(pMediaUrl == null) {
			return this;
		} else if(StringUtils.isEmpty(pMediaUrl)) {
			return this;
		} else {
			try {
				pMediaUrl = URLEncoder.encode(pMediaUrl, "UTF-8");
			} catch (UnsupportedEncodingException lUnsupportedEncodingException) {
				// If encoding fails, the unencoded URL is stored instead.
				Logger2.log("##VastMacroResolver", "Failed to encode url", lUnsupportedEncodingException);
			}

			this.macros.put(TrackingMacro.ASSETURI, pMediaUrl);
			return this;
		}
	}


}
