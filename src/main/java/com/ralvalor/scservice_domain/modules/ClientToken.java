/*
 * Carries a client token whose TokenData holds an app id and a suit value, and moves it across
 * processes as a Parcelable. writeToParcel and the Parcel constructor must stay in step: a
 * presence flag first, then appId, then suit.
 */
package com.ralvalor.scservice_domain.modules;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 客户端Token，应用安装包自带（assets/token.pro），其token_data标识应用
 */
public class ClientToken implements Parcelable {

    /**
     * Null when the parcel's presence flag was 0. TokenData has no setters, so it is only filled
     * when this object is read back from a parcel.
     */
    private TokenData token_data;

    public TokenData getToken_data() {
        return token_data;
    }

    /**
     * token_data: appId identifies the app; suit 0 means no key-service version check.
     */
    public static class TokenData {
        private String appId;
        private int suit;

        public String getAppId() {
            return appId;
        }

        public int getSuit() {
            return suit;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading int marks whether token_data follows: 0 means null.
        if (token_data != null) {
            dest.writeInt(1);
            dest.writeString(token_data.appId);
            dest.writeInt(token_data.suit);
        } else {
            dest.writeInt(0);
        }
    }

    public ClientToken() {
    }

    /**
     * Reads in the order writeToParcel writes. For flag 1, then "app" and 2, token_data becomes
     * appId "app" with suit 2. For flag 0, nothing more is read and token_data stays null.
     */
    protected ClientToken(Parcel in) {
        if (in.readInt() != 0) {
            this.token_data = new TokenData();
            this.token_data.appId = in.readString();
            this.token_data.suit = in.readInt();
        }
    }

    /**
     * The framework uses this creator to rebuild a ClientToken from a parcel written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<ClientToken> CREATOR = new Parcelable.Creator<ClientToken>() {
        @Override
        public ClientToken createFromParcel(Parcel source) {
            return new ClientToken(source);
        }

        @Override
        public ClientToken[] newArray(int size) {
            return new ClientToken[size];
        }
    };
}
