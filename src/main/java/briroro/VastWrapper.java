package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Mirrors much of VastInLine, but the nested types and write order are its own; the two parcel
 * layouts are not interchangeable.
 */
public final class VastWrapper implements Parcelable {
    public ParcelableNamedPair adSystem;

    public String adId;
    public List<Keyword> keywords;
    public List<KeyValue> parameters;
    public AdRecordList adRecords;
    public List<AdUnit> units;
    public String adTagUri;

    public VastWrapper() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order is adSystem, adId, keywords, parameters, adRecords, units, adTagUri; the Parcel
     * constructor reads them in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // A null adSystem is written as a null entry and read back as null.
        dest.writeParcelable(this.adSystem, flags);
        dest.writeString(this.adId);
        // A null list is written as a -1 count and read back as null, not as an empty list.
        dest.writeTypedList(this.keywords);
        dest.writeTypedList(this.parameters);
        // adRecords goes through writeParcelable with its class name, while units is a typed list
        // with no class names.
        dest.writeParcelable(this.adRecords, flags);
        dest.writeTypedList(this.units);
        dest.writeString(this.adTagUri);
    }

    /**
     * Any field added to writeToParcel has to be read here at the same position.
     */
    protected VastWrapper(Parcel in) {
        // Each nested Parcelable is read with its own class's loader, in the order writeToParcel
        // wrote them.
        this.adSystem = in.readParcelable(ParcelableNamedPair.class.getClassLoader());
        this.adId = in.readString();
        this.keywords = in.createTypedArrayList(Keyword.CREATOR);
        this.parameters = in.createTypedArrayList(KeyValue.CREATOR);
        this.adRecords = in.readParcelable(AdRecordList.class.getClassLoader());
        this.units = in.createTypedArrayList(AdUnit.CREATOR);
        this.adTagUri = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR so Android can rebuild the object from a
     * Parcel.
     */
    public static final Creator<VastWrapper> CREATOR = new Creator<VastWrapper>() {
        public VastWrapper createFromParcel(Parcel source) {
            return new VastWrapper(source);
        }

        public VastWrapper[] newArray(int size) {
            return new VastWrapper[size];
        }
    };
}
