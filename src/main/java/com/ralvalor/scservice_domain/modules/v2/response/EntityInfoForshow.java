/*
 * Flat, Parcelable record of one entity plus its app id, built for display. The static convert
 * expands an EntityInfo into one such record per entity, copying the shared app id into every
 * record, and a record can then be passed through a Parcel via writeToParcel and CREATOR.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EntityInfoForshow implements Parcelable {

    private String entity_id; //实体编号
    private String add_dev_id; //添加设备编号
    private String add_time; //添加时间
    private String appid;

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Returns the static CREATOR field.
     */
    public static Creator<EntityInfoForshow> getCREATOR() {
        return CREATOR;
    }

    public EntityInfoForshow() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is entity_id, add_time, add_dev_id, appid, which differs from the field
        // declaration order; the Parcel constructor must read in this exact order.
        dest.writeString(this.entity_id);
        dest.writeString(this.add_time);
        dest.writeString(this.add_dev_id);
        dest.writeString(this.appid);
    }

    protected EntityInfoForshow(Parcel in) {
        this.entity_id = in.readString();
        this.add_time = in.readString();
        this.add_dev_id = in.readString();
        this.appid = in.readString();
    }

    public static final Creator<EntityInfoForshow> CREATOR = new Creator<EntityInfoForshow>() {
        @Override
        public EntityInfoForshow createFromParcel(Parcel in) {
            return new EntityInfoForshow(in);
        }

        @Override
        public EntityInfoForshow[] newArray(int size) {
            return new EntityInfoForshow[size];
        }
    };

    @Override
    public String toString() {
        return "EntityInfoForshow{" +
                "entity_id='" + entity_id + '\'' +
                ", add_dev_id='" + add_dev_id + '\'' +
                ", add_time='" + add_time + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }

    /**
     * 转换成显示的实体类
     */
    public static List<EntityInfoForshow> convert(EntityInfo info) {
        // Returns null rather than an empty list when the input is null, its app id is null or
        // empty, or its entity list is null or empty, so callers must check for null.
        if (info == null || TextUtils.isEmpty(info.getAppId()) || info.getEntities() == null || info.getEntities().size() <= 0) {
            return null;
        }
        List<EntityInfoForshow> result = new ArrayList<>();
        // For example, app id A with two entities gives two records, both with appid A, in list
        // order.
        for (EntityInfo.Entity entity : info.getEntities()) {
            EntityInfoForshow entityInfoForshow = new EntityInfoForshow();
            entityInfoForshow.setAppid(info.getAppId());
            entityInfoForshow.setEntity_id(entity.getEntityID());
            entityInfoForshow.setAdd_time(entity.getAddTime());
            entityInfoForshow.setAdd_dev_id(entity.getAddDevID());
            result.add(entityInfoForshow);
        }
        return result;
    }
}
