/*
 * Receives the tapped city name from CityListView, exactly as it stands in the string array.
 */
package muan.com.utils.Widget.CityList;

public interface CityOnClickListener {
    void onCityClick(String cityName);
}
