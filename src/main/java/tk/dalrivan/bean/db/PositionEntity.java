/*
 * Describes one place by latitude, longitude, address, city and district. It is built either empty
 * and filled through setters, or all at once through the five-argument constructor. It is a plain
 * object, not a database row.
 */
package tk.dalrivan.bean.db;

/** A place: its coordinates, address, city and district. */
public class PositionEntity {
    private double latitue;
    private double longitude;
    private String address;
    private String city;
    private String district;

    public PositionEntity() {
    }

    public PositionEntity(double latitude, double longitude, String address, String city, String district) {
        // The constructor's latitude argument goes into the field latitue, which is read and set
        // through getLatitue and setLatitue.
        this.latitue = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
        this.district = district;
    }

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * City has no setter, so only the constructor sets it.
     */
    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
