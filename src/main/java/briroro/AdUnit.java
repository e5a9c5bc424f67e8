/*
 * Groups an ad unit's title, description and click URL with banner, interstitial, video,
 * resource-list and targeting objects, and moves them all through a Parcel. Two strings come
 * first, then the five nested parcelables, then clickUrl last. Reordering only one side shifts
 * every later read.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdUnit implements Parcelable {
    public String title;
    public String description;
    public ParcelableTag banner;
    public ParcelableText interstitial;
    public ParcelableLabel video;
    public ResourceList resourceList;
    public Token targeting;
    public String clickUrl;

    public AdUnit() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        // writeParcelable records the class name ahead of the object, so a null field is written
        // as a null marker and comes back as null.
        dest.writeParcelable(this.banner, flags);
        dest.writeParcelable(this.interstitial, flags);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.resourceList, flags);
        dest.writeParcelable(this.targeting, flags);
        dest.writeString(this.clickUrl);
    }

    /**
     * Each nested read passes its own class's loader so that readParcelable can resolve the
     * concrete Creator from the recorded class name.
     */
    protected AdUnit(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.banner = in.readParcelable(ParcelableTag.class.getClassLoader());
        this.interstitial = in.readParcelable(ParcelableText.class.getClassLoader());
        this.video = in.readParcelable(ParcelableLabel.class.getClassLoader());
        this.resourceList = in.readParcelable(ResourceList.class.getClassLoader());
        this.targeting = in.readParcelable(Token.class.getClassLoader());
        this.clickUrl = in.readString();
    }

    public static final Creator<AdUnit> CREATOR = new Creator<AdUnit>() {
        public AdUnit createFromParcel(Parcel source) {
            return new AdUnit(source);
        }

        public AdUnit[] newArray(int size) {
            return new AdUnit[size];
        }
    };
}
