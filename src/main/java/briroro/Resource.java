package briroro;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class Resource implements Parcelable {
    public String type;
    public String url;
    private String hash;
    public long sizeBytes;

    /**
     * sizeBytes is derived from hash with parseDurationMillis; an empty or null hash gives 0
     * without calling the parser.
     */
    public Resource(String type, String url, String hash) {
        this.type = type;
        this.url = url;
        this.hash = hash;
        if (TextUtils.isEmpty(this.hash)) {
            this.sizeBytes = 0;
        } else {
            this.sizeBytes = MnetUtils.parseDurationMillis(this.hash);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.hash);
        // sizeBytes is parcelled as stored, so it is not recomputed from hash when read back.
        dest.writeLong(this.sizeBytes);
    }

    /**
     * This path skips the hash-to-size derivation of the other constructor.
     */
    protected Resource(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.hash = in.readString();
        this.sizeBytes = in.readLong();
    }

    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
