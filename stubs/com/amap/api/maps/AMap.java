// Stand-in for the AMap map SDK's map (the map renderer can't be had here): it draws nothing, but keeps the
// camera, markers and lines it is given, so that a test can read them. A camera move that changes the
// camera reports to the camera listener on the main thread, unless a later move has replaced it by then;
// the loaded listener is called once.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import location.Position;

public class AMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
    private CameraPosition camera;
    private boolean loaded;
    private volatile OnCameraChangeListener cameraChangeListener;

    AMap() {
        Position position = Position.current();
        camera = new CameraPosition(new LatLng(position.latitude, position.longitude), 10);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Removes every marker and line. */
    public synchronized void clear() {
        markers.clear();
        polylines.clear();
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public synchronized void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    /** Moves the camera; when that changes it, the camera listener hears of it on the main thread if no later move replaced it. */
    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = update.position;
        synchronized (this) {
            if (position.equals(camera)) {
                return;
            }
            camera = position;
        }
        mainHandler.post(() -> {
            OnCameraChangeListener listener = cameraChangeListener;
            if (listener != null && position == getCameraPosition()) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
        });
    }

    public synchronized CameraPosition getCameraPosition() {
        return camera;
    }

    public synchronized List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** The lines on the map (a stand-in reader: the SDK draws them and gives no list). */
    public synchronized List<PolylineOptions> getPolylines() {
        return new ArrayList<PolylineOptions>(polylines);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    // nothing is drawn, so nothing is tapped and no info window shows: these listeners are never called
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /** The map is ready at once: the first listener set is called, on the main thread. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        synchronized (this) {
            if (loaded) {
                return;
            }
            loaded = true;
        }
        mainHandler.post(listener::onMapLoaded);
    }
}
