package minerix.com.modulemap.utils;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map of the track screen: follows the activity's lifecycle and shows a drive track as
 * one line of points. The map SDK's view needs native code that does not load here, so the track
 * is kept as the list of points the line is drawn through.
 */
public class MapViewControl {
    private final Context context;
    private final List<LatLng> track = new ArrayList<>();
    private boolean resumed;

    private MapViewControl(Context context) {
        this.context = context;
    }

    public static MapViewControl getInstance(Context context) {
        return new MapViewControl(context);
    }

    public void onCreate(Bundle savedState) {
        track.clear();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        track.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Replaces the shown track by the given points; points without a valid position are skipped.
     */
    public void showTrack(List<DriveTrackInfo> infos) {
        track.clear();
        if (infos == null) {
            return;
        }
        for (DriveTrackInfo info : infos) {
            try {
                track.add(new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude())));
            } catch (RuntimeException e) {
                // A point without a number is left out of the line.
            }
        }
    }

    public List<LatLng> getTrack() {
        return track;
    }
}
