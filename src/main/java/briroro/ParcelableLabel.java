/*
 * Wraps one string so it can pass through a Parcel: writeToParcel writes it, and CREATOR rebuilds
 * it through the protected constructor.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableLabel implements Parcelable {
  private String label;

  public ParcelableLabel(String label) {
    this.label = label;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // A null label is written as null and read back as null.
    dest.writeString(label);
  }

  @Override
  public final int describeContents() {
    // Returns 0 because the object holds no file descriptors.
    return 0;
  }

  protected ParcelableLabel(Parcel in) {
    label = in.readString();
  }

  public static final Parcelable.Creator<ParcelableLabel> CREATOR =
      new Parcelable.Creator<ParcelableLabel>() {
        @Override
        public ParcelableLabel createFromParcel(Parcel source) {
          return new ParcelableLabel(source);
        }

        @Override
        public ParcelableLabel[] newArray(int size) {
          return new ParcelableLabel[size];
        }
      };
}
