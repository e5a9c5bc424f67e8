package briroro;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

final class UrlParser {

    /**
     * Parse url and return a map of parameters.
     * @param url
     */
    static Map<String, String> parseUrl(String url) throws InvalidUrlException {
        Map<String, String> params = new HashMap<String, String>();
        if (url == null || url.length() == 0) {
            throw new InvalidUrlException("url should not be null or empty");
        }

        Uri uri = Uri.parse(url);

        String host = uri.getHost();

        Map<String, String> nameValuePairs = getQueryParams(uri);

        // Query names are copied first, so a query parameter named command is overwritten by the
        // host.
        params.putAll(nameValuePairs);
        params.put("command", host);

        // The check runs after the map is filled, but an empty host still throws before anything
        // is returned.
        if (host == null || host.length() == 0) {
            throw new InvalidUrlException("command should not be empty! Got invalid url");
        }

        // An open command whose url is an sms or tel link is rerouted; the checks use the value
        // the query decoding gave, which is also the url returned.
        if (host.toLowerCase().startsWith("open")) {
            String urlParamFinalUrl = params.get("url");
            if (urlParamFinalUrl != null && urlParamFinalUrl.startsWith("sms://")) {
                params.put("command", "sms");
            }
            if (urlParamFinalUrl != null && urlParamFinalUrl.startsWith("tel://")) {
                params.put("command", "tel");
            }
        }

        return params;
    }

    /**
     * Parse a javascript command and return the information as a Map. The command is everything after
     * the 8-character scheme prefix up to the '?' character. The parameter list is assumed to be: key=value&key=value....
     * If there is no '?' separator, the expected format is "command".
     * @param javascriptCommand The javascript command and optional parameters.
     * @return A Map containing information about the command.
     */
    private static Map<String, String> processJavascriptCommand(String javascriptCommand) {
        Map<String, String> params = new HashMap<String, String>();
        // Strip off the 8-character scheme prefix.
        String commandAndArgs = javascriptCommand.substring(8);
        int loc = commandAndArgs.indexOf('?');
        String command = commandAndArgs;
        if (loc != -1) {
            command = commandAndArgs.substring(0, loc);
            Logger2.log("##MraidJavascriptCommand", "got comamnd as " + command);
            String commandParams = commandAndArgs.substring(loc + 1);
            StringTokenizer st = new StringTokenizer(commandParams, "&");
            while (st.hasMoreTokens()) {
                String param = st.nextToken();
                if (!TextUtils.isEmpty(param)) {
                    // split drops trailing empties, so "a=" stores a with an empty value; text
                    // after a second '=' is dropped.
                    String[] nameValuePair = param.split("=");
                    if (nameValuePair.length == 1) {
                        params.put(nameValuePair[0], "");
                    }
                    else {
                        // Extract the url parameter's data as a string.
                        if (nameValuePair[0].equals("url")) {
                            Uri value = Uri.parse(nameValuePair[1]);
                            params.put(nameValuePair[0], value.toString());
                        }
                        else {
                            params.put(nameValuePair[0], nameValuePair[1]);
                        }
                    }
                }
            }
        }
        // Written last, so a parameter named command is replaced by the real command.
        params.put("command", command);
        return params;
    }

    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    private static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> toReturn = new HashMap<String, String>();

        Set<String> paramNames = uri.getQueryParameterNames();
        for (String paramName : paramNames) {
            String paramValue = uri.getQueryParameter(paramName);
            toReturn.put(paramName, paramValue);
        }
        return toReturn;
    }


    interface ErrorListener {

        void onError(String description, Throwable t);
    }
}
