/*
 * Pairs a URL with a type string and parcels them.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrackingUrl implements Parcelable {
    private String type;
    public String url;

    /**
     * Takes url before type, the reverse of the parcel layout, which writes type first. Both
     * parameters are String, so swapped arguments compile without error.
     */
    public TrackingUrl(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    protected TrackingUrl(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
    }

    public static final Creator<TrackingUrl> CREATOR = new Creator<TrackingUrl>() {
        public TrackingUrl createFromParcel(Parcel source) {
            return new TrackingUrl(source);
        }

        public TrackingUrl[] newArray(int size) {
            return new TrackingUrl[size];
        }
    };
}
