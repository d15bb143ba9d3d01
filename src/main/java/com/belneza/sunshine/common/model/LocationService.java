/*
 * Runs as a started service that obtains one location fix and logs it. onCreate picks the best
 * enabled provider under coarse, low-power criteria, logs that provider's last known location, and
 * registers the inner listener. The first update the listener receives is logged and stops the
 * service, and onDestroy then unregisters the listener. onBind returns null, so clients start this
 * service rather than bind to it.
 */
package com.belneza.sunshine.common.model;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LocationService extends Service {

    /**
     * Both fields are set in onCreate and read again in onDestroy, so the same listener instance
     * that was registered is the one removed.
     */
    public LocationManager locationManager;
    public LocationChangeListener locationListener;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationChangeListener();
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置为粗略精度
        criteria.setAltitudeRequired(false);// 不要求海拔信息
        criteria.setBearingRequired(false);// 不要求方位信息
        criteria.setCostAllowed(true); // 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 对电量的要求
        // With enabledOnly set to true, only enabled providers are considered; null means none is
        // available, so the service stops before registering anything.
        String provider = locationManager.getBestProvider(criteria, true);
        Log.d("LocationService","provider si----->"+provider);
        if (provider == null) {
            stopSelf();
            return;
        }

        // This is the provider's cached fix, which is null when the provider has none yet.
        Location location = locationManager.getLastKnownLocation(provider);
        Log.d("LocationService","location si ----->"+location);
        if (location != null) {
            String longitude = "Longitude"+location.getLongitude();
            String latitude = "Latitude"+location.getLatitude();
            Log.d("LocationService","locatio nsi ----->"+longitude +">>"+latitude);
            stopSelf();
        }
        // Updates arrive at most every 1000 ms, and only after the device has moved at least 10 m.
        locationManager.requestLocationUpdates(provider, 1000, 10, locationListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the location manager stops calling into a service that has
        // been destroyed.
        locationManager.removeUpdates(locationListener);
    }

    /**
     * This is a non-static inner class so its callbacks can call the enclosing service's stopSelf.
     */
    public final class LocationChangeListener implements LocationListener {
        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public final void onLocationChanged(Location location) {
            String x = "longitude:" + location.getLongitude();
            String y = "Latitude:" + location.getLatitude();
            Log.d("LocationService",y+x);
            // One fix is enough; stopping the service leads to onDestroy, which removes this
            // listener.
            stopSelf();
        }
        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public final void onProviderDisabled(String provider) {
            Log.d("LocationService","GPS 关闭了");
        }
        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public final void onProviderEnabled(String provider) {
            Log.d("LocationService","GPS 开启了");
        }
        // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("LocationService","on status changes --->"+provider + status);

        }
    }


}
