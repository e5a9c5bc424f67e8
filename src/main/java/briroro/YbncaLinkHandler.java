package briroro;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class YbncaLinkHandler implements LinkHandler{
    /**
     * Must be non-null before a /adloaded or /adfailed link arrives.
     */
    private final ResultCallback listener;

    public YbncaLinkHandler(ResultCallback listener){
        this.listener=listener;
    }

    @Override
    public final LinkResult handle(Context context, String urlStr){
        if(TextUtils.isEmpty(urlStr)){
            return new LinkResult(false,false);
        }

        Uri data =Uri.parse(urlStr);
        if(MnetUtils.containsString(new String[]{"mnet"},data.getScheme())){
            if(!"ybnca".equalsIgnoreCase(data.getAuthority())){
                return new LinkResult(false, false);
            }
            if("/adloaded".equalsIgnoreCase(data.getPath())){
                listener.onComplete();
            }
            else if("/adfailed".equalsIgnoreCase(data.getPath())) {
                listener.onFailure(new Throwable("YBNCA ad load failed"));
            }
            return new LinkResult(true,false);
        }


        return new LinkResult(false,false);
    }
}
