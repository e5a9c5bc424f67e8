/*
 * Carries one companion ad between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * Android rebuilds an instance through CREATOR. The static and HTML resources and the tracking
 * events travel as Parcelables of their own types, so Info, Setting and ResourceBundle must be
 * Parcelable as well.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VAST Companion: its attributes, resources, click-through and trackers.
 */
public final class CompanionData implements Parcelable {
    public String id;
    public int width;
    public int height;
    public int assetWidth;
    public int assetHeight;
    public int expandedWidth;
    public int expandedHeight;
    public String apiFramework;
    public String adSlotId;
    public String altText;
    public Info staticResource;
    public Setting htmlResource;
    public String iframeResource;
    public ResourceBundle trackingEvents;
    public String clickThrough;
    public String clickTracking;

    public CompanionData() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. A field added, removed or moved here must
     * change the same way in the Parcel constructor, or every later value is read into the wrong
     * field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.assetWidth);
        dest.writeInt(this.assetHeight);
        dest.writeInt(this.expandedWidth);
        dest.writeInt(this.expandedHeight);
        dest.writeString(this.apiFramework);
        dest.writeString(this.adSlotId);
        dest.writeString(this.altText);
        // writeParcelable records the class name ahead of the object, so a null resource is
        // written as a null marker and readParcelable gives null back for it.
        dest.writeParcelable(this.staticResource, flags);
        dest.writeParcelable(this.htmlResource, flags);
        dest.writeString(this.iframeResource);
        dest.writeParcelable(this.trackingEvents, flags);
        dest.writeString(this.clickThrough);
        dest.writeString(this.clickTracking);
    }

    protected CompanionData(Parcel in) {
        this.id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.assetWidth = in.readInt();
        this.assetHeight = in.readInt();
        this.expandedWidth = in.readInt();
        this.expandedHeight = in.readInt();
        this.apiFramework = in.readString();
        this.adSlotId = in.readString();
        this.altText = in.readString();
        // Each nested object is read with the class loader of its declared type, so its class and
        // CREATOR can be found. These reads sit at the same positions as their writes.
        this.staticResource = in.readParcelable(Info.class.getClassLoader());
        this.htmlResource = in.readParcelable(Setting.class.getClassLoader());
        this.iframeResource = in.readString();
        this.trackingEvents = in.readParcelable(ResourceBundle.class.getClassLoader());
        this.clickThrough = in.readString();
        this.clickTracking = in.readString();
    }

    public static final Creator<CompanionData> CREATOR = new Creator<CompanionData>() {
        public CompanionData createFromParcel(Parcel source) {
            return new CompanionData(source);
        }

        public CompanionData[] newArray(int size) {
            return new CompanionData[size];
        }
    };
}
