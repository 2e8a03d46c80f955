/*
 * Holds four string attributes of an entity record and moves them across Android Parcels.
 * writeToParcel writes entity_id, add_time, add_dev_id and addpid in that order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order, so the two must change
 * together.
 */
package com.ralvalor.scservice_domain.modules.v2.bussiness;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtGroupEntityInfo implements Parcelable {

    private String entity_id; //实体编号
    private String add_time; //添加时间
    private String add_dev_id; //添加设备编号
    private String addpid;

    public String getAdd_dev_id() {
        return add_dev_id;
    }

    public void setAdd_dev_id(String add_dev_id) {
        this.add_dev_id = add_dev_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAddpid() {
        return addpid;
    }

    public void setAddpid(String addpid) {
        this.addpid = addpid;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public ExtGroupEntityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entity_id);
        dest.writeString(this.add_time);
        dest.writeString(this.add_dev_id);
        dest.writeString(this.addpid);
    }

    /**
     * Called by CREATOR; reading in any order other than the write order would shift values into
     * the wrong fields.
     */
    protected ExtGroupEntityInfo(Parcel in) {
        this.entity_id = in.readString();
        this.add_time = in.readString();
        this.add_dev_id = in.readString();
        this.addpid = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; newArray returns an array
     * of nulls.
     */
    public static final Parcelable.Creator<ExtGroupEntityInfo> CREATOR = new Parcelable.Creator<ExtGroupEntityInfo>() {
        @Override
        public ExtGroupEntityInfo createFromParcel(Parcel source) {
            return new ExtGroupEntityInfo(source);
        }

        @Override
        public ExtGroupEntityInfo[] newArray(int size) {
            return new ExtGroupEntityInfo[size];
        }
    };
}
