/*
 * Baidu location callback that saves the first fix with a city into MainActivity's shared static
 * state. On such a fix it builds a Location from province, city and district, stores it in
 * MainActivity.location and serializes it to the private "position" file through
 * MainActivity.activity. It then stops the client and clears MainActivity.locationClient, so
 * location requests end after this fix. A fix without a city instead overwrites the city and
 * district of the existing location with fixed defaults.
 */
package com.obdedor.xingyikao.tool;

import static android.content.ContentValues.TAG;
import static android.content.Context.MODE_PRIVATE;
import static com.obdedor.xingyikao.MainActivity.activity;
import static com.obdedor.xingyikao.MainActivity.location;
import static com.obdedor.xingyikao.MainActivity.locationClient;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.obdedor.xingyikao.entity.Location;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            Log.d(TAG, "onReceiveLocation: " + bdLocation.getLocType());

            Log.d(TAG, "onReceiveLocation: " + bdLocation.toString());
            if (bdLocation.getCity() != null) {
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String area = bdLocation.getDistrict();
                location = new Location();
                location.setProvince(province);
                location.setCity(city);
                location.setDistrict(area);
                try {
                    FileOutputStream fileOutputStream = activity.openFileOutput("position", MODE_PRIVATE);
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(location);
                    objectOutputStream.flush();
                    fileOutputStream.flush();
                    objectOutputStream.close();
                    fileOutputStream.close();
                    Log.d(TAG, "Wheather " + location.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs even when the file write failed, so the client stops after the first
                // city fix regardless.
                locationClient.stop();
                locationClient = null;
            } else {
                // This branch requires MainActivity.location to be set already; otherwise setCity
                // throws NullPointerException.
                location.setCity("秦皇岛");
                location.setDistrict("海港区");
            }
        }
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        // Only logs the diagnostic after the base class handling.
        Log.d(TAG, "onLocDiagnosticMessage: " + diagnosticMessage + locType + " " + diagnosticType);
    }
}
