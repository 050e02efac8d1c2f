/*
 * Carries third-party login data between Android components as a Parcelable. writeToParcel writes
 * the seven fields through their getters in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. Only the field constructor remaps a
 * sex value of 2 to 0; the Parcel constructor and setSex store the value as given.
 */
package com.evvotra.mobile.consumer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录信息
 */
public class Sso implements Parcelable {


    public String ssoType;
    public String openid;
    public String unionid;
    public String nickname;
    public String avatar;
    public String token;
    public int sex;

    /**
     * Parcelable requires this static CREATOR; it rebuilds an Sso through the Parcel constructor
     * and allocates arrays for typed array reads.
     */
    public static final Creator<Sso> CREATOR = new Creator<Sso>() {
        @Override
        public Sso createFromParcel(Parcel in) {
            return new Sso(in);
        }

        @Override
        public Sso[] newArray(int size) {
            return new Sso[size];
        }
    };


    public Sso(String ssoType, String openid, String unionid, String nickname, String avatar, String token, int sex) {
        this.ssoType = ssoType;
        this.openid = openid;
        this.unionid = unionid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.token = token;
        this.sex = sex;

        // For example, a sex of 2 is stored as 0, while 1 or any other value is kept.
        if (this.sex == 2){
           this.sex = 0;
        }
    }

    /**
     * Reads must match writeToParcel exactly: the six strings in the same sequence, then the int,
     * or the values shift into the wrong fields.
     */
    public Sso(Parcel in) {
        ssoType = in.readString();
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        token = in.readString();
        sex = in.readInt();
    }

    @Override
    public int describeContents() {
        // A value of 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSsoType());
        dest.writeString(getOpenid());
        dest.writeString(getUnionid());
        dest.writeString(getNickname());
        dest.writeString(getAvatar());
        dest.writeString(getToken());
        dest.writeInt(getSex());
    }

    public String getSsoType() {
        return ssoType;
    }

    public void setSsoType(String ssoType) {
        this.ssoType = ssoType;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Stores the value unchanged, so 2 is not remapped to 0 here.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }
}
