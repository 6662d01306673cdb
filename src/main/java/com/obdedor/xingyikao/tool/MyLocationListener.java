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
                String city = bdLocation.getProvince();
                String city1 = bdLocation.getCity();
                String area = bdLocation.getDistrict();
                location = new Location();
                location.setProvince(city);
                location.setCity(city1);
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
                locationClient.stop();
                locationClient = null;
            } else {
                location.setCity("秦皇岛");
                location.setDistrict("海港区");
            }
        }
    }

    @Override
    public void onLocDiagnosticMessage(int i, int i1, String s) {
        super.onLocDiagnosticMessage(i, i1, s);
        Log.d(TAG, "onLocDiagnosticMessage: " + s + i + " " + i1);
    }
}
