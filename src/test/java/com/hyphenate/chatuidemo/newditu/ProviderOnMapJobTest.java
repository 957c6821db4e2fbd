/*
 * Opens both map screens with the same provider extras: NewDiTuActivity on an AMap MapView and
 * NewDiTuActivitybywebview on a WebView. It checks that the marker, the route's start and the web
 * map URL use the provider's position and the current position.
 */
package com.hyphenate.chatuidemo.newditu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.hyphenate.chatuidemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.RobolectricBase;

/** J23: the provider on the map, from the user's position, on the map view and on the web map. */
public class ProviderOnMapJobTest extends RobolectricBase
{
	@Test
	public void theMapMarksTheProviderAndDrawsTheWayThere()
	{
		NewDiTuActivity map = Robolectric.buildActivity(NewDiTuActivity.class, provider(NewDiTuActivity.class)).setup().get();
		AMap amap = ((MapView) map.findViewById(R.id.mapview)).getMap();
		// The polyline appears only once the route is drawn, so the marker and camera are read
		// after it.
		waitFor(() -> !amap.getPolylines().isEmpty());
		LatLng marked = amap.getMapScreenMarkers().get(0).getPosition();
		assertEquals(30.01, marked.latitude, 1e-9);
		assertEquals(104.0, marked.longitude, 1e-9);
		LatLng from = amap.getPolylines().get(0).getPoints().get(0);
		assertEquals(location.Position.current().latitude, from.latitude, 1e-9);
		// The camera is expected to centre on the route's first point, the user's position, rather
		// than on the provider.
		assertEquals(from, amap.getCameraPosition().target);
	}

	@Test
	public void theWebMapShowsTheWayFromTheUserToTheProvider()
	{
		NewDiTuActivitybywebview map = Robolectric.buildActivity(NewDiTuActivitybywebview.class,
				provider(NewDiTuActivitybywebview.class)).setup().get();
		WebView web = map.findViewById(R.id.wv_newditubywebview);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		location.Position me = location.Position.current();
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().contains("paths=6,0x0000FF,1,,:" + me.longitude + "," + me.latitude + ";104.0,30.01"));
	}

	/** The extras a provider page opens the map with: the provider's lat as "jindu", lng as "weidu". */
	private static Intent provider(Class<?> map)
	{
		return new Intent(RuntimeEnvironment.getApplication(), map).putExtra("jindu", "30.01").putExtra("weidu", "104.0")
				.putExtra("name", "李四").putExtra("mi", "1113.19");
	}
}
