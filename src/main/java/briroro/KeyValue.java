/*
 * Stores a key and a value string and moves them through a Parcel, key first. Only key is public;
 * value is reachable only through the constructors and parcelling.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class KeyValue implements Parcelable {
    public String key;
    private String value;

    /**
     * Either argument may be null; writeString and readString carry null through.
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    protected KeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        public KeyValue createFromParcel(Parcel source) {
            return new KeyValue(source);
        }

        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
