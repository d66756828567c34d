/* Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.CityInfo: a city where a search finds places. */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
