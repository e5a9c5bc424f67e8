/*
 * Parcels a name and a value string; an instance can be built empty, from both strings, or from a
 * Parcel through CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableNamedPair implements Parcelable {
  public ParcelableNamedPair() {
  }

  private String name;
  private String value;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Name is written before value, and the Parcel constructor reads them in that order; changing
    // one side alone swaps the two fields.
    dest.writeString(this.name);
    dest.writeString(this.value);
  }

  public ParcelableNamedPair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  protected ParcelableNamedPair(Parcel in) {
    this.name = in.readString();
    this.value = in.readString();
  }

  public static final Parcelable.Creator<ParcelableNamedPair> CREATOR =
      new Parcelable.Creator<ParcelableNamedPair>() {
        @Override
        public ParcelableNamedPair createFromParcel(Parcel source) {
          return new ParcelableNamedPair(source);
        }

        @Override
        public ParcelableNamedPair[] newArray(int size) {
          return new ParcelableNamedPair[size];
        }
      };
}
