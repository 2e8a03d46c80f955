/*
 * Holds a device's chip id and the time it was added, both as strings, and moves them across a
 * Parcel. writeToParcel writes chipId and then addTime, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.ralvalor.scservice_domain.modules.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevInfo implements Parcelable {

    private String chipId;
    /**
     * Kept as a string and never parsed here, so its format is whatever the producer supplied.
     */
    private String addTime;


    public String getChipId() {
        return chipId;
    }

    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        // The labels device_id and add_time differ from the field names, so a log line shows
        // device_id where the value comes from chipId.
        return "SDevInfo{" +
                "device_id='" + chipId + '\'' +
                ", add_time='" + addTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chipId);
        dest.writeString(this.addTime);
    }

    public SDevInfo() {
    }

    protected SDevInfo(Parcel in) {
        this.chipId = in.readString();
        this.addTime = in.readString();
    }

    public static final Parcelable.Creator<SDevInfo> CREATOR = new Parcelable.Creator<SDevInfo>() {
        @Override
        public SDevInfo createFromParcel(Parcel source) {
            return new SDevInfo(source);
        }

        @Override
        public SDevInfo[] newArray(int size) {
            return new SDevInfo[size];
        }
    };
}
