/*
 * Carries a group identifier string and a byte array of data to be encrypted across a Parcel.
 * writeToParcel writes the string and then the array. The public Parcel constructor, called from
 * CREATOR, reads them back in that same order.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 创建明文数据传输消息对象
 */
public class PlainDataBean implements Parcelable {
    private String sGroupID;
    private byte[] plainData; //需要加密的数据

    public PlainDataBean() {
    }


    public PlainDataBean(Parcel in) {
        sGroupID = in.readString();
        // createByteArray pairs with writeByteArray, which records the array length first. A null
        // plainData is written as length -1 and comes back here as null, while an empty array
        // comes back as an empty array.
        plainData = in.createByteArray();
    }

    public static final Creator<PlainDataBean> CREATOR = new Creator<PlainDataBean>() {
        @Override
        public PlainDataBean createFromParcel(Parcel in) {
            return new PlainDataBean(in);
        }

        @Override
        public PlainDataBean[] newArray(int size) {
            return new PlainDataBean[size];
        }
    };

    public String getsGroupID() {
        return sGroupID;
    }

    public void setsGroupID(String sGroupID) {
        this.sGroupID = sGroupID;
    }

    public byte[] getPlainData() {
        return plainData;
    }

    public void setPlainData(byte[] plainData) {
        this.plainData = plainData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sGroupID);
        dest.writeByteArray(plainData);
    }
}
