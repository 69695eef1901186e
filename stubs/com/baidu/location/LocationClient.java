// Stand-in for the Baidu location SDK (com.baidu.location): no Baidu positioning service here, so
// each fix is Android's own last known location (android.location.LocationManager, which
// Robolectric's ShadowLocationManager lets a run set), handed to the registered listeners on the
// main thread. Coordinates pass through as Android gives them (no bd09ll conversion: the map
// renderer is not rebuilt). With no fix, nothing is delivered; with a scan span of 1000 ms or
// more the client looks again after each span until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            Location fix = lastKnownLocation();
            if (fix != null) {
                final BDLocation location = new BDLocation(fix);
                if (option.isNeedAddress && Geocoder.isPresent()) {
                    final double lat = fix.getLatitude();
                    final double lng = fix.getLongitude();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
                                if (found != null && !found.isEmpty()) {
                                    location.setAddress(found.get(0));
                                }
                            } catch (Exception e) {
                                // no address: the fix is delivered without one
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliver(location);
                                }
                            });
                        }
                    }).start();
                } else {
                    deliver(location);
                }
            } else {
                scheduleNext();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        scheduleNext();
    }

    private void scheduleNext() {
        if (started && option.scanSpan >= 1000) {
            handler.removeCallbacks(locate);
            handler.postDelayed(locate, option.scanSpan);
        }
    }

    /** The newest last known location among the device's providers (GPS only if the option opens it). */
    private Location lastKnownLocation() {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
                continue;
            }
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // permission not granted: this provider gives nothing
            }
        }
        return best;
    }
}
