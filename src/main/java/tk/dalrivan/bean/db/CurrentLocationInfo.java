/*
 * Stores the last located place as a LitePal row: province, city, cityCode, district, road,
 * address, adCode, poiName and coordinates. Every field has a setter for filling it from a
 * location fix. Only city, district and address have getters, so only those three can be read back
 * from an instance.
 */
package tk.dalrivan.bean.db;

import org.litepal.crud.DataSupport;

/** Where the user was last located, kept as one row. */
public class CurrentLocationInfo extends DataSupport {
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String road;
    private String address;
    private String adCode;
    private String poiName;
    /**
     * A new instance holds 0.0 for both coordinates until setLatitude and setLongitude are called.
     */
    private double latitude;
    private double longitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
