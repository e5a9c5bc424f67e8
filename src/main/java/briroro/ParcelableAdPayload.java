package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAdPayload implements Parcelable {
  public ParcelableAdPayload() {
  }

  public Placement header;
  public VastWrapper body;
  public String label;
  public int priority;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The fields are written in order and must be read back in the same order by the Parcel
    // constructor.
    dest.writeParcelable(this.header, flags);
    dest.writeParcelable(this.body, flags);
    dest.writeString(this.label);
    dest.writeInt(this.priority);
  }

  @Override
  public final int describeContents() {
    // No file descriptors are written, so no special content is flagged.
    return 0;
  }

  protected ParcelableAdPayload(Parcel in) {
    this.header = in.readParcelable(Placement.class.getClassLoader());
    this.body = in.readParcelable(VastWrapper.class.getClassLoader());
    this.label = in.readString();
    this.priority = in.readInt();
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
