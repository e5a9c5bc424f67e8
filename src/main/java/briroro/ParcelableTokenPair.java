/*
 * Parcels a key and value string pair; instances come from the no-argument constructor or from a
 * Parcel through CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableTokenPair implements Parcelable {

  public ParcelableTokenPair() {}

  private String key;
  private String value;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Key goes first, then value; the Parcel constructor must read in this same order, since a
    // Parcel keeps no field names.
    dest.writeString(this.key);
    dest.writeString(this.value);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  protected ParcelableTokenPair(Parcel in) {
    this.key = in.readString();
    this.value = in.readString();
  }

  public static final Parcelable.Creator<ParcelableTokenPair> CREATOR =
      new Parcelable.Creator<ParcelableTokenPair>() {
        @Override
        public ParcelableTokenPair createFromParcel(Parcel source) {
          return new ParcelableTokenPair(source);
        }

        @Override
        public ParcelableTokenPair[] newArray(int size) {
          return new ParcelableTokenPair[size];
        }
      };
}
