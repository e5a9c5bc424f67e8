package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class Creative implements Parcelable {
    public String skipOffset;
    private List<ParcelableTokenPair> trackingEvents;

    public Tracking playback;
    public CreativeList media;
    public long duration;
    public ResourceBundle resourceBundle;

    public Creative() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here differs from the field declarations: skipOffset, duration,
     * resourceBundle, trackingEvents, playback, media. The Parcel constructor follows this order,
     * not the declarations.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skipOffset);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.resourceBundle, flags);
        dest.writeTypedList(this.trackingEvents);
        dest.writeParcelable(this.playback, flags);
        dest.writeParcelable(this.media, flags);
    }

    /**
     * Reads follow the write order, with duration second as a long; matching the declaration order
     * instead would misread every field after skipOffset.
     */
    protected Creative(Parcel in) {
        this.skipOffset = in.readString();
        this.duration = in.readLong();
        this.resourceBundle = in.readParcelable(ResourceBundle.class.getClassLoader());
        this.trackingEvents = in.createTypedArrayList(ParcelableTokenPair.CREATOR);
        this.playback = in.readParcelable(Tracking.class.getClassLoader());
        this.media = in.readParcelable(CreativeList.class.getClassLoader());
    }

    public static final Creator<Creative> CREATOR = new Creator<Creative>() {
        public Creative createFromParcel(Parcel source) {
            return new Creative(source);
        }

        public Creative[] newArray(int size) {
            return new Creative[size];
        }
    };
}
