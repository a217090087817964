package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One CPU core as Splash collects it: its label ("Core 0") and what BuildInfo.getCoreInfo reports
 * for it. Parcelable so the list travels from Splash to MainActivity and through saved state.
 */
public final class CpuCore implements Parcelable {
    public final String name;
    public final String coreInfo;

    public CpuCore(String name, String coreInfo) {
        this.name = name;
        this.coreInfo = coreInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(coreInfo);
    }

    public static final Creator<CpuCore> CREATOR = new Creator<CpuCore>() {
        @Override
        public CpuCore createFromParcel(Parcel in) {
            return new CpuCore(in.readString(), in.readString());
        }

        @Override
        public CpuCore[] newArray(int size) {
            return new CpuCore[size];
        }
    };
}
