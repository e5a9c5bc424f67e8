/*
 * Parcels a title and a list of CompanionData items; writeToParcel and the Parcel constructor must
 * keep the title-then-items order.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableItemList implements Parcelable {
  public ParcelableItemList() {
  }

  public String title;
  public List<CompanionData> items = new ArrayList<>();

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    // writeTypedList stores a count and then each item without its class name, so the reader needs
    // CompanionData.CREATOR; a null list is written as -1 and comes back as null.
    dest.writeTypedList(this.items);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  protected ParcelableItemList(Parcel in) {
    this.title = in.readString();
    // The result replaces the empty list set at the field.
    this.items = in.createTypedArrayList(CompanionData.CREATOR);
  }

  public static final Parcelable.Creator<ParcelableItemList> CREATOR =
      new Parcelable.Creator<ParcelableItemList>() {
        @Override
        public ParcelableItemList createFromParcel(Parcel source) {
          return new ParcelableItemList(source);
        }

        @Override
        public ParcelableItemList[] newArray(int size) {
          return new ParcelableItemList[size];
        }
      };
}
