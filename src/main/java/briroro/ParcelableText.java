/*
 * Carries a single string across a Parcel: writeToParcel writes it, and CREATOR passes the Parcel
 * to the protected constructor to read it back.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableText implements Parcelable {
  private String text;

  public ParcelableText(String text) {
    this.text = text;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // A null text is written as null and read back as null.
    dest.writeString(text);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  protected ParcelableText(Parcel in) {
    text = in.readString();
  }

  public static final Parcelable.Creator<ParcelableText> CREATOR =
      new Parcelable.Creator<ParcelableText>() {
        @Override
        public ParcelableText createFromParcel(Parcel source) {
          return new ParcelableText(source);
        }

        @Override
        public ParcelableText[] newArray(int size) {
          return new ParcelableText[size];
        }
      };
}
