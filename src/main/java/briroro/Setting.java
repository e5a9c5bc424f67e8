/*
 * Pairs an on/off flag with a label and parcels both.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class Setting implements Parcelable {
    public boolean enabled;
    public String label;

    public Setting() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        // The byte must stay ahead of the label.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeString(this.label);
    }

    protected Setting(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.label = in.readString();
    }

    public static final Creator<Setting> CREATOR = new Creator<Setting>() {
        public Setting createFromParcel(Parcel source) {
            return new Setting(source);
        }

        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    };
}
