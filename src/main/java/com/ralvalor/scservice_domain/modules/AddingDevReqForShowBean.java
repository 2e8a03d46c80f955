/*
 * Describes a pending add-device request for display: the device id, app id, destination id, the
 * request payload string and a request id. writeToParcel and the Parcel constructor move all five
 * strings in one order. AddingDevReq.convert copies each field into the v2 request type.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

public class AddingDevReqForShowBean implements Parcelable {

    /**
     * Declared first but parcelled last. The wire order is appID, destSID, adding_dev_req,
     * addDevReqId, addDevId, and the constructor reads in that same sequence.
     */
    private String addDevId;
    private String appID;
    private String destSID;
    private String adding_dev_req;
    private String addDevReqId;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getDestSID() {
        return destSID;
    }

    public void setDestSID(String destSID) {
        this.destSID = destSID;
    }

    public String getAdding_dev_req() {
        return adding_dev_req;
    }

    public void setAdding_dev_req(String adding_dev_req) {
        this.adding_dev_req = adding_dev_req;
    }

    public String getAddDevReqId() {
        return addDevReqId;
    }

    public void setAddDevReqId(String addDevReqId) {
        this.addDevReqId = addDevReqId;
    }

    @Override
    public String toString() {
        // addDevId is not printed, so two beans that differ only in that field produce the same
        // text.
        return "AddingDevReqForShowBean{" +
                "appID='" + appID + '\'' +
                ", destSID='" + destSID + '\'' +
                ", adding_dev_req='" + adding_dev_req + '\'' +
                ", addDevReqId='" + addDevReqId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appID);
        dest.writeString(this.destSID);
        dest.writeString(this.adding_dev_req);
        dest.writeString(this.addDevReqId);
        dest.writeString(this.addDevId);
    }

    public AddingDevReqForShowBean() {
    }

    /**
     * Mirrors writeToParcel read for read. A field inserted out of step in either method shifts
     * every later string by one position.
     */
    protected AddingDevReqForShowBean(Parcel in) {
        this.appID = in.readString();
        this.destSID = in.readString();
        this.adding_dev_req = in.readString();
        this.addDevReqId = in.readString();
        this.addDevId = in.readString();
    }

    public static final Parcelable.Creator<AddingDevReqForShowBean> CREATOR = new Parcelable.Creator<AddingDevReqForShowBean>() {
        @Override
        public AddingDevReqForShowBean createFromParcel(Parcel source) {
            return new AddingDevReqForShowBean(source);
        }

        @Override
        public AddingDevReqForShowBean[] newArray(int size) {
            return new AddingDevReqForShowBean[size];
        }
    };

    public String getAddDevId() {
        return addDevId;
    }

    public void setAddDevId(String addDevId) {
        this.addDevId = addDevId;
    }
}
