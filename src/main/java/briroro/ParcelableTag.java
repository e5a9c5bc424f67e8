/*
 * Holds one string that is written to a Parcel by writeToParcel and restored by the protected
 * constructor through CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTag implements Parcelable {
  private String tag;

  public ParcelableTag(String text) {
    this.tag = text;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // A null tag survives the round trip as null.
    dest.writeString(tag);
  }

  @Override
  public final int describeContents() {
    // Returns 0 since nothing here is a file descriptor.
    return 0;
  }

  protected ParcelableTag(Parcel in) {
    tag = in.readString();
  }

  public static final Parcelable.Creator<ParcelableTag> CREATOR =
      new Parcelable.Creator<ParcelableTag>() {
        @Override
        public ParcelableTag createFromParcel(Parcel source) {
          return new ParcelableTag(source);
        }

        @Override
        public ParcelableTag[] newArray(int size) {
          return new ParcelableTag[size];
        }
      };
}
