/*
 * Callback receiving country, city, latitude, longitude and formatted address from a place lookup.
 */
package tk.dalrivan.callback;

public interface ReGeoCallback {
    public void onReGeoResult(String country,String city,double lat,double lon,String formatAddress);
}
