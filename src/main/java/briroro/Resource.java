package briroro;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class Resource implements Parcelable {
    public String url;
    public String event;
    private String offset;
    public long offsetMillis;

    /**
     * offsetMillis is derived from offset with parseDurationMillis; an empty or null offset gives 0
     * without calling the parser.
     */
    public Resource(String url, String event, String offset) {
        this.url = url;
        this.event = event;
        this.offset = offset;
        if (TextUtils.isEmpty(this.offset)) {
            this.offsetMillis = 0;
        } else {
            this.offsetMillis = MnetUtils.parseDurationMillis(this.offset);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.event);
        dest.writeString(this.offset);
        // offsetMillis is parcelled as stored, so it is not recomputed from offset when read back.
        dest.writeLong(this.offsetMillis);
    }

    /**
     * This path skips the offset-to-millis derivation of the other constructor.
     */
    protected Resource(Parcel in) {
        this.url = in.readString();
        this.event = in.readString();
        this.offset = in.readString();
        this.offsetMillis = in.readLong();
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
