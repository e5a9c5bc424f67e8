/*
 * Wraps one private string that only a constructor can set, and moves it through a Parcel as a
 * single string, null included.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class Token implements Parcelable {
    private String value;

    public Token(String value) {
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }

    protected Token(Parcel in) {
        this.value = in.readString();
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
