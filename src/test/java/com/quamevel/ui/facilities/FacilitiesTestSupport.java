package com.quamevel.ui.facilities;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.quamevel.bean.database.RealmDevBean;
import com.quamevel.bean.database.RealmDevOrderBean;
import com.quamevel.bean.database.RealmGeoBean;
import com.quamevel.bean.database.RealmOrderBean;
import com.quamevel.bean.database.RealmOrderParamBean;
import com.quamevel.data.source.local.WorkOrderLocalDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import static com.quamevel.AppTestSupport.application;
import static org.robolectric.Shadows.shadowOf;

/** What the facilities tests share: finding a shown text, and the list row that shows a text, in a view tree; a location fix; a photo file; a 暂存 order; the
 * account's order Realm emptied (the in-memory Realm stand-in outlives a test). */
public final class FacilitiesTestSupport {

    private FacilitiesTestSupport() {
    }

    /** Whether a shown TextView under the view holds the text (or contains it). */
    public static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown TextView under the view whose text is exactly the text, or null. */
    public static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the RecyclerView (found under the root) that shows the text, or null. */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
                if (hasText(((RecyclerView) root).getChildAt(i), text)) {
                    return ((RecyclerView) root).getChildAt(i);
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Android's last known network location, which the Baidu stand-in hands on, with the permission
     * granted; the app's LocationManager gets a client on this test's application (its static one
     * was built on the first test's).
     */
    public static void locate(double latitude, double longitude) throws Exception {
        Field client = com.quamevel.support.utils.LocationManager.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        client.set(null, new LocationClient(application()));
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** A small JPEG file, as the camera screen returns its path. */
    public static String photo() throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    /** Deletes every order, device and parameter row of the signed-in account's Realm. */
    public static void clearLocalOrders() {
        WorkOrderLocalDataSource.getInstance().getRealm().executeTransaction(realm -> {
            realm.where(RealmOrderBean.class).findAll().deleteAllFromRealm();
            realm.where(RealmDevOrderBean.class).findAll().deleteAllFromRealm();
            realm.where(RealmDevBean.class).findAll().deleteAllFromRealm();
            realm.where(RealmOrderParamBean.class).findAll().deleteAllFromRealm();
        });
    }

    /** A 暂存 order as OrderExecutorPresenter writes it offline. */
    public static void saveTemporary(int oid, String param) {
        RealmOrderBean order = new RealmOrderBean();
        order.setOid(oid);
        order.setDev_name("1号生活水泵");
        order.setStatus("暂存");
        order.setColor("#FFF10909");
        order.setResults("正常");
        order.setRemark("离线完成");
        order.setParam(param);
        RealmGeoBean geo = new RealmGeoBean();
        geo.setLat("30.28");
        geo.setLon("120.13");
        order.setRealmGeoBean(geo);
        order.setOther_persons("lisi");
        order.setExecute_start_time("" + System.currentTimeMillis());
        order.setComplete_time("2026-01-06 10:00:00");
        WorkOrderLocalDataSource.getInstance().insertOrUpdate(order);
    }
}
