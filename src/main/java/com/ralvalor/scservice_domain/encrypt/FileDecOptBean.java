/*
 * Carries a pair of parcel file descriptors, a source and a destination, across an Android Parcel
 * for a decryption call. The receiving side rebuilds the object through CREATOR, which calls the
 * Parcel constructor. The constructor must read in the same order writeToParcel writes, and both
 * fields must be set before writing.
 */
package com.ralvalor.scservice_domain.encrypt;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * Describe: 创建文档解密的传输遂
 */
public class FileDecOptBean implements Parcelable {
    /**
     * Always written and read first, with fos second; the two slots in the parcel are told apart
     * only by this position.
     */
    private ParcelFileDescriptor fis;
    private ParcelFileDescriptor fos;

    public FileDecOptBean() {
    }

    protected FileDecOptBean(Parcel in) {
        fis = in.readFileDescriptor();
        fos = in.readFileDescriptor();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each line calls getFileDescriptor on its field, so an unset fis or fos throws a
        // NullPointerException here.
        dest.writeFileDescriptor(fis.getFileDescriptor());
        dest.writeFileDescriptor(fos.getFileDescriptor());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileDecOptBean> CREATOR = new Creator<FileDecOptBean>() {
        @Override
        public FileDecOptBean createFromParcel(Parcel in) {
            return new FileDecOptBean(in);
        }

        @Override
        public FileDecOptBean[] newArray(int size) {
            return new FileDecOptBean[size];
        }
    };

    public ParcelFileDescriptor getFis() {
        return fis;
    }

    public void setFis(ParcelFileDescriptor fis) {
        this.fis = fis;
    }

    public ParcelFileDescriptor getFos() {
        return fos;
    }

    public void setFos(ParcelFileDescriptor fos) {
        this.fos = fos;
    }

}
