/*
 * Bundles three parcel file descriptors so they can cross a Parcel for an encryption call: the
 * plain input, plus separate header and data outputs as the field notes describe. writeToParcel
 * and the Parcel constructor both use the order fis, fosHeader, fosData, and CREATOR hands
 * incoming parcels to that constructor. All three fields must be non-null before the bean is
 * written.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Describe: 创建杜文档加密的传输体
 */
public class FileEncOptBean implements Parcelable {
    private ParcelFileDescriptor fis;// 明文文件
    private ParcelFileDescriptor fosHeader; // 密文头文件
    private ParcelFileDescriptor fosData; // 密文数据文件

    public ParcelFileDescriptor getFis() {
        return fis;
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public ParcelFileDescriptor getFosHeader() {
        return fosHeader;
    }

    public void setFosHeader(ParcelFileDescriptor fosHeader) {
        this.fosHeader = fosHeader;
    }

    public ParcelFileDescriptor getFosData() {
        return fosData;
    }

    public void setFosData(ParcelFileDescriptor fosData) {
        this.fosData = fosData;
    }

    /**
     * The order must match writeToParcel exactly: swapping two reads would give the header
     * descriptor to the data field without any error, because descriptors carry no labels.
     */
    protected FileEncOptBean(Parcel in) {
        fis = in.readFileDescriptor();
        fosHeader = in.readFileDescriptor();
        fosData = in.readFileDescriptor();
    }

    public FileEncOptBean() {
    }

    public static final Creator<FileEncOptBean> CREATOR = new Creator<FileEncOptBean>() {
        @Override
        public FileEncOptBean createFromParcel(Parcel in) {
            return new FileEncOptBean(in);
        }

        @Override
        public FileEncOptBean[] newArray(int size) {
            return new FileEncOptBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each getFileDescriptor call dereferences its field, so an unset descriptor throws a
        // NullPointerException partway through, after the earlier descriptors have already been
        // written.
        dest.writeFileDescriptor(fis.getFileDescriptor());
        dest.writeFileDescriptor(fosHeader.getFileDescriptor());
        dest.writeFileDescriptor(fosData.getFileDescriptor());
    }

}
