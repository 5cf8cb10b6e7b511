/*
 * Runs a repeating location report on the main thread. A Handler task reads the last known
 * position, copies it into the shared static Api.LAT and Api.LON, and posts both to the upload
 * endpoint. It then schedules itself again. The loop starts in onCreate and ends in onDestroy.
 * Upload replies are ignored, and binding is not offered.
 */
package com.dorronor.houseStaff.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dorronor.houseStaff.api.Api;
import com.dorronor.houseStaff.utils.HttpUtils;
import com.dorronor.houseStaff.utils.OnRequestSuccessCallback;

import org.json.JSONObject;

/**
 * 上班期间运行(我的页面按上班状态启动/停止)：每隔一段时间取手机最近的位置，
 * 存到 Api.LAT / Api.LON 并上报。
 */
public class RequestOrderService extends Service {

    /**
     * Delay between report runs: 60 * 1000 = 60000 ms.
     */
    private static final long INTERVAL = 60 * 1000;

    /**
     * Bound to the main looper, so each report run, including the permission check and the start
     * of the upload call, happens on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mReportTask = new Runnable() {
        @Override
        public void run() {
            Location location = getLastLocation();
            // With no permission or no cached fix, the stored coordinates keep their previous
            // values and nothing is sent this round.
            if (location != null) {
                Api.LAT = location.getLatitude();
                Api.LON = location.getLongitude();
                upLoadAddress();
            }
            // Rescheduled outside the null check, so a missing fix only skips one round instead of
            // ending the loop.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    private final OnRequestSuccessCallback mCallback = new OnRequestSuccessCallback() {
        @Override
        public void onSuccess(String api, String body) {
        }

        @Override
        public void onBeforeAnimate() {
        }

        @Override
        public void onErrorAnimate() {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted at once rather than delayed, so the first report runs as soon as the main looper
        // is free instead of a full interval later.
        mHandler.post(mReportTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 我的页面每次刷新都会再启动一次，上报已在进行，不重复安排
        return START_NOT_STICKY;
    }

    private Location getLastLocation() {
        // Either fine or coarse permission is enough; only when both are denied does this return
        // null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Reads cached fixes only and requests no update, so the value may be old, or null
            // until the provider has produced a fix.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                // Falls back to the network provider when GPS has no cached fix.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException | IllegalArgumentException e) {
            // A provider missing on the device throws IllegalArgumentException; that and a revoked
            // permission are both treated as no location.
            return null;
        }
    }

    private void upLoadAddress() {
        try {
            // The body is a JSON object with keys lat and lng, for example
            // {"lat":31.2,"lng":121.5}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", Api.LAT);
            jsonObject.put("lng", Api.LON);
            HttpUtils.postUrl(this, Api.UpLoadAddress, jsonObject.toString(), mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending task is what stops the loop; without it the Handler would keep
        // running reports after the service is destroyed.
        mHandler.removeCallbacks(mReportTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started and stopped.
        return null;
    }
}
