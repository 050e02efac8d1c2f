/*
 * Carries one advert entry as five strings and moves it between components through a Parcel. The
 * public constructor fills the fields once, and there are only getters, so an instance is fixed
 * after creation. writeToParcel and the Parcel constructor must handle the fields in the same
 * order (name, picture, picture2, target_type, target_value), because a Parcel holds values by
 * position, not by key.
 */
package com.evvotra.mobile.consumer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner / advert entry built from the keys name, picture, picture2, targetType and targetValue.
 * Parcelable because slider views carry it in their Bundle under "data".
 */
public class AdItem implements Parcelable {
    private String name;
    private String picture;
    private String picture2;
    private String target_type;
    private String target_value;

    /**
     * The platform uses this to rebuild instances, so it must be a public static field named
     * CREATOR or unparcelling fails.
     */
    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel in) {
            return new AdItem(in);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };

    public AdItem(String name, String picture, String picture2, String target_type, String target_value) {
        this.name = name;
        this.picture = picture;
        this.picture2 = picture2;
        this.target_type = target_type;
        this.target_value = target_value;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected AdItem(Parcel in) {
        name = in.readString();
        picture = in.readString();
        picture2 = in.readString();
        target_type = in.readString();
        target_value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPicture2() {
        return picture2;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_value() {
        return target_value;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null: writeString records a null and readString returns it, so absent
        // values survive the round trip.
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(picture2);
        dest.writeString(target_type);
        dest.writeString(target_value);
    }
}
