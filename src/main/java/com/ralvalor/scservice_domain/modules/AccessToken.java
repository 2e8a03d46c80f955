/*
 * Holds an access token record as a plain mutable Parcelable: two int ids, app, chip and security
 * identifiers, a creation time, a validity period, a token path and a ticket. writeToParcel and
 * the Parcel constructor walk all ten fields in one fixed order, mixing int, String and long
 * values. CREATOR feeds incoming parcels to that constructor, and toString prints every field.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 创建AccessToken的实体类
 */
public class AccessToken implements Parcelable {

    private int id;
    private int token_id;
    private String accessToken_id;
    private String app_id;
    private String chip_id;
    /**
     * create_time and validity_period are stored and parcelled as raw longs. Nothing in this class
     * combines or compares them, so any expiry decision is made outside it.
     */
    private long create_time;
    private long validity_period;
    private String security_id;
    private String pathof_token;
    private String ticket;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getToken_id() {
        return token_id;
    }

    public void setToken_id(int token_id) {
        this.token_id = token_id;
    }

    public String getAccessToken_id() {
        return accessToken_id;
    }

    public void setAccessToken_id(String accessToken_id) {
        this.accessToken_id = accessToken_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getChip_id() {
        return chip_id;
    }

    public void setChip_id(String chip_id) {
        this.chip_id = chip_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getValidity_period() {
        return validity_period;
    }

    public void setValidity_period(long validity_period) {
        this.validity_period = validity_period;
    }

    public String getSecurity_id() {
        return security_id;
    }

    public void setSecurity_id(String security_id) {
        this.security_id = security_id;
    }

    public String getPathof_token() {
        return pathof_token;
    }

    public void setPathof_token(String pathof_token) {
        this.pathof_token = pathof_token;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire layout: int, int, three Strings, two longs, then three
        // Strings. Parcel stores no field names, so the constructor below must read the same types
        // in the same order. A single mismatch misreads every later value. Null Strings round-trip
        // as null, and primitives left unset go out as 0.
        dest.writeInt(this.id);
        dest.writeInt(this.token_id);
        dest.writeString(this.accessToken_id);
        dest.writeString(this.app_id);
        dest.writeString(this.chip_id);
        dest.writeLong(this.create_time);
        dest.writeLong(this.validity_period);
        dest.writeString(this.security_id);
        dest.writeString(this.pathof_token);
        dest.writeString(this.ticket);
    }

    public AccessToken() {
    }

    /**
     * CREATOR calls this constructor. It mirrors writeToParcel read for read, so a new field must
     * be added at the same position in both methods.
     */
    protected AccessToken(Parcel in) {
        this.id = in.readInt();
        this.token_id = in.readInt();
        this.accessToken_id = in.readString();
        this.app_id = in.readString();
        this.chip_id = in.readString();
        this.create_time = in.readLong();
        this.validity_period = in.readLong();
        this.security_id = in.readString();
        this.pathof_token = in.readString();
        this.ticket = in.readString();
    }

    public static final Parcelable.Creator<AccessToken> CREATOR = new Parcelable.Creator<AccessToken>() {
        @Override
        public AccessToken createFromParcel(Parcel source) {
            return new AccessToken(source);
        }

        @Override
        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    @Override
    public String toString() {
        // Each String is wrapped in single quotes, so a null field prints as 'null'. For example,
        // id 3 with a null ticket gives "AccessToken{id=3, ... ticket='null'}".
        return "AccessToken{" +
                "id=" + id +
                ", token_id=" + token_id +
                ", accessToken_id='" + accessToken_id + '\'' +
                ", app_id='" + app_id + '\'' +
                ", chip_id='" + chip_id + '\'' +
                ", create_time=" + create_time +
                ", validity_period=" + validity_period +
                ", security_id='" + security_id + '\'' +
                ", pathof_token='" + pathof_token + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
