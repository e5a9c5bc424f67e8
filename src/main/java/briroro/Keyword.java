/*
 * Wraps a single string so that it can sit in typed lists and be parcelled. writeToParcel and the
 * Parcel constructor each handle only that one string, null included.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class Keyword implements Parcelable {
    public String value;

    public Keyword(String value) {
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    protected Keyword(Parcel in) {
        this.value = in.readString();
    }

    public static final Creator<Keyword> CREATOR = new Creator<Keyword>() {
        public Keyword createFromParcel(Parcel source) {
            return new Keyword(source);
        }

        public Keyword[] newArray(int size) {
            return new Keyword[size];
        }
    };
}
