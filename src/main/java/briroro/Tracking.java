/*
 * Groups three lists of TrackingUrl, for click-throughs, clicks and custom clicks, and parcels
 * them as consecutive typed lists.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class Tracking implements Parcelable {
    public List<TrackingUrl> clickThroughs;
    public List<TrackingUrl> clicks;
    public List<TrackingUrl> customClicks;

    public Tracking() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.clickThroughs);
        dest.writeTypedList(this.clicks);
        dest.writeTypedList(this.customClicks);
    }

    /**
     * All three lists share one element Creator, and nothing in the parcel marks which list is
     * which, so only their position separates them. Writing clicks before clickThroughs would
     * silently swap them on read.
     */
    protected Tracking(Parcel in) {
        this.clickThroughs = in.createTypedArrayList(TrackingUrl.CREATOR);
        this.clicks = in.createTypedArrayList(TrackingUrl.CREATOR);
        this.customClicks = in.createTypedArrayList(TrackingUrl.CREATOR);
    }

    public static final Creator<Tracking> CREATOR = new Creator<Tracking>() {
        public Tracking createFromParcel(Parcel source) {
            return new Tracking(source);
        }

        public Tracking[] newArray(int size) {
            return new Tracking[size];
        }
    };
}
