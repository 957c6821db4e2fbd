// Stand-in for the AMap search SDK's error codes (AMap's search servers can't be reached here).
package com.amap.api.services.core;

public class AMapException {
    // the code of a search that succeeded
    public static final int CODE_AMAP_SUCCESS = 1000;
}
