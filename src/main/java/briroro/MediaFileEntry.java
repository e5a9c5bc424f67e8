/*
 * Carries one media file between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in identical order, and Android rebuilds instances through
 * CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One VAST MediaFile of a Linear creative: its URL and the attributes of the element.
 */
public final class MediaFileEntry implements Parcelable {
    public String url;
    public String id;
    public String delivery;
    public String type;
    public int bitrate;
    public int maxBitrate;
    public int minBitrate;
    public int width;
    public int height;
    public boolean scalable;
    public boolean maintainAspectRatio;
    public String apiFramework;
    public String codec;

    public MediaFileEntry() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the format the Parcel constructor reads. Adding, removing or
     * reordering a field needs the same change there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.id);
        dest.writeString(this.delivery);
        dest.writeString(this.type);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.maxBitrate);
        dest.writeInt(this.minBitrate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // Each boolean travels as a single byte, 1 or 0.
        dest.writeByte((byte) (this.scalable ? 1 : 0));
        dest.writeByte((byte) (this.maintainAspectRatio ? 1 : 0));
        dest.writeString(this.apiFramework);
        dest.writeString(this.codec);
    }

    protected MediaFileEntry(Parcel in) {
        this.url = in.readString();
        this.id = in.readString();
        this.delivery = in.readString();
        this.type = in.readString();
        this.bitrate = in.readInt();
        this.maxBitrate = in.readInt();
        this.minBitrate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        // Any non-zero byte reads back as true.
        this.scalable = in.readByte() != 0;
        this.maintainAspectRatio = in.readByte() != 0;
        this.apiFramework = in.readString();
        this.codec = in.readString();
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild the object from a
     * Parcel. newArray serves typed arrays of MediaFileEntry.
     */
    public static final Creator<MediaFileEntry> CREATOR = new Creator<MediaFileEntry>() {
        public MediaFileEntry createFromParcel(Parcel source) {
            return new MediaFileEntry(source);
        }

        public MediaFileEntry[] newArray(int size) {
            return new MediaFileEntry[size];
        }
    };
}
