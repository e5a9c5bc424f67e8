package briroro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The VAST Pricing element: its text and its Currency and Model attributes.
 */
public final class Schedule implements Parcelable {
    public String value;
    public String currency;
    public String model;

    public Schedule() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.currency);
        dest.writeString(this.model);
    }

    protected Schedule(Parcel in) {
        this.value = in.readString();
        this.currency = in.readString();
        this.model = in.readString();
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        public Schedule createFromParcel(Parcel source) {
            return new Schedule(source);
        }

        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
