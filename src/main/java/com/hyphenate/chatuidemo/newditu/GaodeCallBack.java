/*
 * Holds the nested callback that reports a location fix or a failure.
 */
package com.hyphenate.chatuidemo.newditu;

import com.amap.api.maps.model.LatLng;

public interface GaodeCallBack {
	
	public interface LocationCallBack{
		public void onSuc(LatLng point);
		public void onError();
	}
	
	

}
