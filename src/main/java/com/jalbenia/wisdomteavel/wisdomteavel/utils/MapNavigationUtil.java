/*
 * Offers navigation to a point through whichever of two listed map apps is installed. goNav checks
 * each package with isAppInstalled, builds a bottom menu of labels in list order, and on a tap
 * maps the label back to invokingBD or invokingGD. With neither app present it only shows a toast.
 * invokingBD launches the first app through its own intent URI, while invokingGD first converts
 * the coordinates with bdToGaoDe and then opens the second app's viewMap URI. Launch errors stay
 * inside their try blocks, where they are printed or shown as a toast.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationUtil {
    /**
     * lat and lon are decimal strings; invokingGD parses them with Double.valueOf, so a
     * non-numeric value ends in its error toast instead of a crash.
     */
    public static void goNav(final AppCompatActivity context, FragmentManager fragmentManager, String lat, String lon, String address) {
        List<String> mapPkgNameLists = new ArrayList<>();
        mapPkgNameLists.add("com.baidu.BaiduMap");
        mapPkgNameLists.add("com.autonavi.minimap");
        final ArrayList<String> menuItems = new ArrayList<>();
        // Labels are added in this list's order, so when both apps are installed the Baidu entry
        // is index 0 and the Amap entry index 1.
        for (String pkgName : mapPkgNameLists) {
            if (isAppInstalled(context, pkgName)) {
                switch (pkgName) {
                    case "com.baidu.BaiduMap":
                        menuItems.add("使用百度地图导航");
                        break;
                    case "com.autonavi.minimap":
                        menuItems.add("使用高德地图导航");
                        break;
                    default:
                        break;
                }
            }
        }
        // With no map app only the toast is shown, no empty menu.
        if (menuItems.size() == 0) {
            Toast.makeText(context, "请安装百度地图或高德地图!", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] strings = menuItems.toArray(new String[menuItems.size()]);
        try {
            BottomMenu.show(context, strings, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    // The handler compares the label at the tapped index instead of the index
                    // itself, so the mapping stays right when only one app is installed and its
                    // label sits at index 0.
                    if (menuItems.get(index).equals("使用百度地图导航")) {
                        invokingBD(address, lat, lon, context);
                    } else if (menuItems.get(index).equals("使用高德地图导航")) {
                        invokingGD(context, address, address, lat, lon);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Converts Baidu (BD-09) coordinates to the Amap/GCJ-02 system by removing the 0.0065/0.006
     * offset and a small sine/cosine correction in polar form. Result is [lon, lat].
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lon_lat = new double[2];
        // π·3000/180, about 52.36, scales the coordinates inside the small sine and cosine
        // corrections below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Index 0 holds longitude and index 1 latitude; invokingGD reads them in that order.
        gd_lon_lat[0] = z * Math.cos(theta);
        gd_lon_lat[1] = z * Math.sin(theta);
        return gd_lon_lat;
    }

    public static void invokingBD(String address, String lat, String lon, Context context) {
        try {
            // Intent.getIntent parses the intent: URI; its #Intent section sets the scheme and the
            // target package, so only that app can resolve it. The strings are concatenated
            // exactly as given, with driving mode.
            context.startActivity(Intent.getIntent("intent://map/direction?" + "origin=latlng:" + lat + "," + lon + "|name:我的位置" +
                            "&destination=latlng:" + lat + "," + lon + "|name:" + address + //终点
                            "&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"

            ));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokingGD(Context context, String sourceApplication, String poiname, String lat, String lon) {

        try {
            // The coordinates are taken as BD-09 and converted first; lat goes in as the first
            // argument, and the result's index 1 becomes lat, index 0 lon.
            double[] gdLonLat = bdToGaoDe(Double.valueOf(lat), Double.valueOf(lon));
            String uri = "androidamap://viewMap?sourceApplication=" + sourceApplication;
            StringBuilder builder = new StringBuilder(uri);
            builder.append("&poiname=").append(poiname)
                    .append("&lat=").append(gdLonLat[1])
                    .append("&lon=").append(gdLonLat[0])
                    .append("&dev=").append(0);
            context.startActivity(Intent.getIntent(builder.toString()));
        } catch (Exception e) {
            Toast.makeText(context, "发生错误", Toast.LENGTH_SHORT).show();
        }
    }


    //检查手机是否安装了地图软件
    public static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that case becomes false, and any returned PackageInfo means true.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
