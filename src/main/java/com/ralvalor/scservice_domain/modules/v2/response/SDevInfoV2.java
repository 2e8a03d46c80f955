/*
 * Holds one device record of seven strings, including a serial number, add details and the start
 * and end of a security permission period, and moves it across Android Parcels. writeToParcel
 * writes the fields in declaration order from cid to end, and the Parcel constructor, used by
 * CREATOR, reads them back in that same order, so adding or reordering a field means changing
 * both.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SDevInfoV2 implements Parcelable {

    private String cid;
    private String sn; //设备序列号
    private String addTime; //添加时间
    private String addType; //添加方式
    private String confirmDevice; //设备确认设备
    private String start; //安全权限有效期起始时间
    private String end; //安全权限有效期结束时间

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getConfirmDevice() {
        return confirmDevice;
    }

    public void setConfirmDevice(String confirmDevice) {
        this.confirmDevice = confirmDevice;
    }

    /**
     * Exposes the static CREATOR field through a getter.
     */
    public static Creator<SDevInfoV2> getCREATOR() {
        return CREATOR;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * All fields start null until set.
     */
    public SDevInfoV2() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls pass through writeString and come back as null on read, so unset fields survive
        // the round trip.
        dest.writeString(this.cid);
        dest.writeString(this.sn);
        dest.writeString(this.addTime);
        dest.writeString(this.addType);
        dest.writeString(this.confirmDevice);
        dest.writeString(this.start);
        dest.writeString(this.end);
    }

    /**
     * Each read must match the write sequence position by position; a mismatch would silently
     * shift values, for example putting sn into addTime.
     */
    protected SDevInfoV2(Parcel in) {
        this.cid = in.readString();
        this.sn = in.readString();
        this.addTime = in.readString();
        this.addType = in.readString();
        this.confirmDevice = in.readString();
        this.start = in.readString();
        this.end = in.readString();
    }

    public static final Creator<SDevInfoV2> CREATOR = new Creator<SDevInfoV2>() {
        @Override
        public SDevInfoV2 createFromParcel(Parcel in) {
            return new SDevInfoV2(in);
        }

        @Override
        public SDevInfoV2[] newArray(int size) {
            return new SDevInfoV2[size];
        }
    };
}
