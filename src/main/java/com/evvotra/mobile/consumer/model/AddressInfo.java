/*
 * Holds one delivery address with numeric region ids, the matching region names and contact
 * fields, and moves it between screens as a Parcelable. The constructor sets all thirteen fields
 * and only getters follow, so an instance is fixed after creation. writeToParcel and the Parcel
 * constructor share one field order. The two derived strings, getAreaStr and getFullAddress,
 * replace null names with empty text, so neither ever contains the word null.
 */
package com.evvotra.mobile.consumer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址, built from the address JSON (memberAddressId, consignee, provinceId, cityId, countyId,
 * address, zipcode, mobile, isDefault, provinceName, cityName, countyName). Parcelable because the
 * address picker returns it with putParcelable("address").
 */
public class AddressInfo implements Parcelable {
    private long id;
    private String consignee;
    /**
     * province, city and town are numeric region ids; the names are kept separately below, and
     * nothing here checks that ids and names match.
     */
    private int province;
    private int city;
    private int town;
    private String address;
    private String zipcode;
    private String mobile;
    /**
     * 1 = default address.
     */
    private int is_default;
    private String provinceName;
    private String cityName;
    private String townName;
    /**
     * Level below the county (street); callers pass "".
     */
    private String streetName;

    /**
     * Required by the Parcelable contract so the platform can rebuild an AddressInfo from a
     * Parcel.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public AddressInfo(long id, String consignee, int province, int city, int town, String address, String zipcode,
                       String mobile, int is_default, String provinceName, String cityName, String townName,
                       String streetName) {
        this.id = id;
        this.consignee = consignee;
        this.province = province;
        this.city = city;
        this.town = town;
        this.address = address;
        this.zipcode = zipcode;
        this.mobile = mobile;
        this.is_default = is_default;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.townName = townName;
        this.streetName = streetName;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected AddressInfo(Parcel in) {
        // The sequence (long, string, three ints, three strings, int, four strings) must match
        // writeToParcel exactly; adding a field on one side only shifts every later read and
        // corrupts those fields.
        id = in.readLong();
        consignee = in.readString();
        province = in.readInt();
        city = in.readInt();
        town = in.readInt();
        address = in.readString();
        zipcode = in.readString();
        mobile = in.readString();
        is_default = in.readInt();
        provinceName = in.readString();
        cityName = in.readString();
        townName = in.readString();
        streetName = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIs_default() {
        return is_default;
    }

    /**
     * Region line in the same "province-city-county" form the region picker writes.
     */
    public String getAreaStr() {
        // Missing names leave empty slots; for example, province "A", city null and county "C"
        // give "A--C".
        return String.format("%s-%s-%s", nonNull(provinceName), nonNull(cityName), nonNull(townName));
    }

    /**
     * Region names followed by the street and the detailed address, without separators.
     */
    public String getFullAddress() {
        // Plain concatenation; for example, names "P", "C", "T", an empty street and the address
        // "No.1" give "PCTNo.1", and all-null parts give "".
        return nonNull(provinceName) + nonNull(cityName) + nonNull(townName) + nonNull(streetName) + nonNull(address);
    }

    /**
     * Stops both formatters from inserting the text "null", which String.format and + produce for
     * a null reference.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeLong(id);
        dest.writeString(consignee);
        dest.writeInt(province);
        dest.writeInt(city);
        dest.writeInt(town);
        dest.writeString(address);
        dest.writeString(zipcode);
        dest.writeString(mobile);
        dest.writeInt(is_default);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(townName);
        dest.writeString(streetName);
    }
}
