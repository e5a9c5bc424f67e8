package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Field order in the Parcel is not the declaration order: fileSize is written before mimeType, and
 * dimensions is never parcelled.
 */
public final class MediaFile implements Parcelable {
    public String url;
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public boolean streaming;
    public boolean progressive;
    public String mimeType;
    public long fileSize;
    public String codec;
    public Setting setting;
    public String apiFramework;
    private List<ParcelableTokenPair> events;
    private List<String> tags;
    public Info dimensions;

    public MediaFile() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.frameRate);
        // Booleans are stored as single bytes, 1 or 0.
        dest.writeByte((byte) (this.streaming ? 1 : 0));
        dest.writeByte((byte) (this.progressive ? 1 : 0));
        // fileSize is a long written ahead of mimeType, so both sides must keep this placement.
        dest.writeLong(this.fileSize);
        dest.writeString(this.mimeType);
        dest.writeString(this.codec);
        dest.writeParcelable(this.setting, flags);
        dest.writeString(this.apiFramework);
        dest.writeTypedList(this.events);
        // Written with writeStringList and read with createStringArrayList; a null list comes back
        // null.
        dest.writeStringList(this.tags);
    }

    /**
     * dimensions is not read here, so it is always null after unparcelling.
     */
    protected MediaFile(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.bitrate = in.readInt();
        this.frameRate = in.readInt();
        // Any nonzero byte reads as true.
        this.streaming = in.readByte() != (byte) 0;
        this.progressive = in.readByte() != (byte) 0;
        this.fileSize = in.readLong();
        this.mimeType = in.readString();
        this.codec = in.readString();
        this.setting = in.readParcelable(Setting.class.getClassLoader());
        this.apiFramework = in.readString();
        this.events = in.createTypedArrayList(ParcelableTokenPair.CREATOR);
        this.tags = in.createStringArrayList();
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        public MediaFile createFromParcel(Parcel source) {
            return new MediaFile(source);
        }

        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
