/*
 * Carries an ad payload (inline part, wrapper part, ad id and sequence) through a Parcel;
 * writeToParcel and the Parcel constructor use the same fixed field order, and CREATOR calls that
 * constructor.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdPayload implements Parcelable {
  public ParcelableAdPayload() {
  }

  public VastInLine inLine;
  public VastWrapper wrapper;
  public String adId;
  public int sequence;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // writeParcelable also records each object's class name, so a null inLine or wrapper is
    // written as null and read back as null.
    dest.writeParcelable(this.inLine, flags);
    dest.writeParcelable(this.wrapper, flags);
    dest.writeString(this.adId);
    dest.writeInt(this.sequence);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  protected ParcelableAdPayload(Parcel in) {
    // Each read must stay in the slot order used by writeToParcel, because a Parcel stores no
    // field names.
    this.inLine = in.readParcelable(VastInLine.class.getClassLoader());
    this.wrapper = in.readParcelable(VastWrapper.class.getClassLoader());
    this.adId = in.readString();
    this.sequence = in.readInt();
  }

  public static final Parcelable.Creator<ParcelableAdPayload> CREATOR = new Parcelable.Creator<ParcelableAdPayload>() {
    @Override
    public ParcelableAdPayload createFromParcel(Parcel source) {
      return new ParcelableAdPayload(source);
    }

    @Override
    public ParcelableAdPayload[] newArray(int size) {
      return new ParcelableAdPayload[size];
    }
  };
}
