package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hardware test of the Hardware tab: its shown name, its pref key (also the tag TestActivity
 * runs), its status icon and its thumbnail.
 */
public final class TestItem implements Parcelable {
    public final String name;
    public final String key;
    public final int statusRes;
    public final int thumbnailRes;

    public TestItem(String name, String key, int statusRes, int thumbnailRes) {
        this.name = name;
        this.key = key;
        this.statusRes = statusRes;
        this.thumbnailRes = thumbnailRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(key);
        dest.writeInt(statusRes);
        dest.writeInt(thumbnailRes);
    }

    public static final Creator<TestItem> CREATOR = new Creator<TestItem>() {
        @Override
        public TestItem createFromParcel(Parcel in) {
            return new TestItem(in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public TestItem[] newArray(int size) {
            return new TestItem[size];
        }
    };
}
