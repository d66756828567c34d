/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult: the answer to a forward geocoding
 * request, which the code never makes (it only implements the callback).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
