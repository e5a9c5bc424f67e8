/*
 * Holds one VAST NonLinear creative, with its sizes, scaling flags, resources, click-through,
 * tracking events and tags, and moves it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same sequence, or every later field
 * reads garbage. CREATOR is the entry Android uses to rebuild instances and arrays.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Field order in the Parcel is not the declaration order: minSuggestedDuration is written before
 * apiFramework, and staticResource is never parcelled.
 */
public final class NonLinear implements Parcelable {
    public String id;
    public int width;
    public int height;
    public int expandedHeight;
    public int expandedWidth;
    public boolean scalable;
    public boolean maintainAspectRatio;
    public String apiFramework;
    public long minSuggestedDuration;
    public String iframeResource;
    public Setting htmlResource;
    public String clickThrough;
    /**
     * Tracking events as token pairs. A null list is written as a marker and reads back as null.
     */
    private List<ParcelableTokenPair> events;
    private List<String> tags;
    public Info staticResource;

    public NonLinear() {
    }

    /**
     * 0 means no file descriptors are among the fields.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.expandedHeight);
        dest.writeInt(this.expandedWidth);
        // Booleans travel as one byte each. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.scalable ? 1 : 0));
        dest.writeByte((byte) (this.maintainAspectRatio ? 1 : 0));
        // minSuggestedDuration is a long written ahead of apiFramework, so both sides must keep this
        // placement.
        dest.writeLong(this.minSuggestedDuration);
        dest.writeString(this.apiFramework);
        dest.writeString(this.iframeResource);
        // writeParcelable records htmlResource's class name so the reader can find its CREATOR. A
        // null value reads back as null.
        dest.writeParcelable(this.htmlResource, flags);
        dest.writeString(this.clickThrough);
        dest.writeTypedList(this.events);
        dest.writeStringList(this.tags);
    }

    /**
     * staticResource is not read here, so it is always null after unparcelling.
     */
    protected NonLinear(Parcel in) {
        this.id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.expandedHeight = in.readInt();
        this.expandedWidth = in.readInt();
        this.scalable = in.readByte() != 0;
        this.maintainAspectRatio = in.readByte() != 0;
        this.minSuggestedDuration = in.readLong();
        this.apiFramework = in.readString();
        this.iframeResource = in.readString();
        // Setting's class loader lets the class named in the parcel resolve.
        this.htmlResource = in.readParcelable(Setting.class.getClassLoader());
        this.clickThrough = in.readString();
        // createTypedArrayList returns a new list, so the unparcelled object never shares its list
        // with the sender.
        this.events = in.createTypedArrayList(ParcelableTokenPair.CREATOR);
        this.tags = in.createStringArrayList();
    }

    /**
     * Android requires this static CREATOR field to rebuild NonLinear objects from a Parcel.
     */
    public static final Creator<NonLinear> CREATOR = new Creator<NonLinear>() {
        public NonLinear createFromParcel(Parcel source) {
            return new NonLinear(source);
        }

        public NonLinear[] newArray(int size) {
            return new NonLinear[size];
        }
    };
}
