/*
 * Models the v2 add-device request with snake_case fields, carried across a Parcel in the order
 * app_id, dest_entity, adding_dev_req, add_dev_req_id, add_dev_id. convert builds one from an
 * AddingDevReqForShowBean by copying field for field. It maps appID to app_id, destSID to
 * dest_entity, and the remaining three to their counterparts. Both types parcel five strings in
 * matching positions.
 */
package com.ralvalor.scservice_domain.modules.v2;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;

public class AddingDevReq implements Parcelable {

    /**
     * Declared first but parcelled last, after add_dev_req_id. This matches where addDevId sits in
     * AddingDevReqForShowBean's parcel order.
     */
    private String add_dev_id;
    private String app_id;
    private String dest_entity;
    private String adding_dev_req;
    private String add_dev_req_id;

    public String getAdding_dev_req() {
        return adding_dev_req;
    }

    public void setAdding_dev_req(String adding_dev_req) {
        this.adding_dev_req = adding_dev_req;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getDest_entity() {
        return dest_entity;
    }

    public void setDest_entity(String dest_entity) {
        this.dest_entity = dest_entity;
    }

    public String getAdd_dev_req_id() {
        return add_dev_req_id;
    }

    public void setAdd_dev_req_id(String add_dev_req_id) {
        this.add_dev_req_id = add_dev_req_id;
    }

    @Override
    public String toString() {
        // Unlike AddingDevReqForShowBean's toString, this output includes add_dev_id, listed last.
        return "AddingDevReqForShowBean{" +
                "app_id='" + app_id + '\'' +
                ", dest_entity='" + dest_entity + '\'' +
                ", adding_dev_req='" + adding_dev_req + '\'' +
                ", add_dev_req_id='" + add_dev_req_id + '\'' +
                ", add_dev_id='" + add_dev_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_id);
        dest.writeString(this.dest_entity);
        dest.writeString(this.adding_dev_req);
        dest.writeString(this.add_dev_req_id);
        dest.writeString(this.add_dev_id);
    }

    public AddingDevReq() {
    }

    /**
     * Reads the five strings back in exactly the order writeToParcel wrote them. Any field added
     * later must go at the same position in both methods.
     */
    protected AddingDevReq(Parcel in) {
        this.app_id = in.readString();
        this.dest_entity = in.readString();
        this.adding_dev_req = in.readString();
        this.add_dev_req_id = in.readString();
        this.add_dev_id = in.readString();
    }

    public static final Parcelable.Creator<AddingDevReq> CREATOR = new Parcelable.Creator<AddingDevReq>() {
        @Override
        public AddingDevReq createFromParcel(Parcel source) {
            return new AddingDevReq(source);
        }

        @Override
        public AddingDevReq[] newArray(int size) {
            return new AddingDevReq[size];
        }
    };

    /**
     * Calls every getter of the source, so a null argument throws a NullPointerException at the
     * first call, and null fields are copied as null. The result is a new, separate object. For
     * example, appID "a" and destSID "d" become app_id "a" and dest_entity "d", and addDevId lands
     * in add_dev_id.
     */
    public static AddingDevReq convert(AddingDevReqForShowBean addingDevReqForShowBean) {
        AddingDevReq addingDevReq = new AddingDevReq();
        addingDevReq.setApp_id(addingDevReqForShowBean.getAppID());
        addingDevReq.setDest_entity(addingDevReqForShowBean.getDestSID());
        addingDevReq.setAdding_dev_req(addingDevReqForShowBean.getAdding_dev_req());
        addingDevReq.setAdd_dev_req_id(addingDevReqForShowBean.getAddDevReqId());
        addingDevReq.setAdd_dev_id(addingDevReqForShowBean.getAddDevId());

        return addingDevReq;
    }

    public String getAdd_dev_id() {
        return add_dev_id;
    }

    public void setAdd_dev_id(String add_dev_id) {
        this.add_dev_id = add_dev_id;
    }
}
