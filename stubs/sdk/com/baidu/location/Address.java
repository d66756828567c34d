/* Stand-in for the Baidu Location SDK's com.baidu.location.Address: the address parts of a fix. */
package com.baidu.location;

public class Address {
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    /** The whole address: city, district and street. */
    public final String address;

    Address(String province, String city, String cityCode, String district, String street, String address) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
