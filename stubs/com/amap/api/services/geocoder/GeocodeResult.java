// Stand-in for the AMap search SDK's geocode result (AMap's search servers can't be reached here). Only
// the listener's signature names it; the stand-in does no forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
