/*
 * Holds descriptive strings and a tag list, and parcels the five strings in field order, followed
 * by the tags.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Metadata implements Parcelable {
    /**
     * All fields start as empty strings or an empty list under the no-argument constructor. The
     * Parcel constructor, however, assigns whatever was written, so a null written for any of them
     * comes back as null.
     */
    public String title = "";
    public String author = "";
    public String genre = "";
    private String language = "";
    private String region = "";

    public List<String> tags = new ArrayList();

    public Metadata() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.genre);
        dest.writeString(this.language);
        dest.writeString(this.region);
        dest.writeStringList(this.tags);
    }

    protected Metadata(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.genre = in.readString();
        this.language = in.readString();
        this.region = in.readString();
        this.tags = in.createStringArrayList();
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        public Metadata createFromParcel(Parcel source) {
            return new Metadata(source);
        }

        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
