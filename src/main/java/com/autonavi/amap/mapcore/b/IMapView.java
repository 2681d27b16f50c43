/*
 * Declares the map view contract: adding circles, markers and polylines and clearing them, camera,
 * zoom range, map type, traffic and my-location settings, touch input, lifecycle calls and OpenGL
 * rendering. Overlay, camera, map-type, traffic, location, settings and view getters declare
 * RemoteException; size, zoom, render-mode, GL, lifecycle, compass and logo methods do not.
 * Rendering is driven through onSurfaceCreated, onSurfaceChanged and onDrawFrame together with
 * requestRender and the render mode.
 */
package com.autonavi.amap.mapcore.b;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.t;
import com.autonavi.ae.gmap.GLMapState;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface IMapView {
  public com.amap.api.maps.model.f addCircle(CircleOptions options) throws RemoteException;

  public com.amap.api.maps.model.l addMarker(MarkerOptions options) throws RemoteException;

  public t addPolyline(PolylineOptions options) throws RemoteException;

  public void clear() throws RemoteException;

  public void destroy();

  public void drawMapState(GLMapState state);

  public CameraPosition getCameraPosition() throws RemoteException;

  public Handler getMainHandler();

  public int getMapHeight();

  public com.autonavi.amap.mapcore.g getMapController();

  public int getMapType() throws RemoteException;

  public int getMapWidth();

  public float getMaxZoom();

  public Location getMyLocation() throws RemoteException;

  public float getMinZoom();

  public long getNativeHandle();

  public int getRenderMode();

  public com.amap.api.maps.n getUiSettings() throws RemoteException;

  public View getView() throws RemoteException;

  public float getZoom();

  public boolean isMapLoaded();

  public boolean isTrafficEnabled() throws RemoteException;

  /**
   * onSurfaceCreated, onSurfaceChanged and onDrawFrame have the exact GLSurfaceView.Renderer
   * signatures, so an implementation can serve directly as that renderer.
   */
  public void onDrawFrame(GL10 gl);

  public void onPause();

  public void onResume();

  public void onStart();

  public void onSurfaceChanged(GL10 gl, int width, int height);

  public void onSurfaceCreated(GL10 gl, EGLConfig config);

  public boolean onTouchEvent(MotionEvent event);

  public void requestRender();

  public void setCompassEnabled(boolean enabled);

  public void setLogoPosition(int position);

  public void setMapType(int type) throws RemoteException;

  public void setMyLocationEnabled(boolean enabled) throws RemoteException;

  public void setMyLocationStyle(MyLocationStyle style) throws RemoteException;

  public void setOnMapListener(com.amap.api.maps.c_2 listener) throws RemoteException;

  public void setRenderMode(int mode);

  public void setTrafficEnabled(boolean enabled) throws RemoteException;
}
