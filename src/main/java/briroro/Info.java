/*
 * Pairs two strings and parcels them as first, then second. Either may be null. Swapping the order
 * on only one side would swap the values without any error.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class Info implements Parcelable {
    public String first;
    public String second;

    public Info() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.first);
        dest.writeString(this.second);
    }

    protected Info(Parcel in) {
        this.first = in.readString();
        this.second = in.readString();
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
