/*
 * Checks that MainActivity's location handling fills the static fields of MyApplication. The first
 * test grants permissions up front, plants a last-known GPS fix and a geocoder answer, and
 * advances the main looper so the next periodic fix passes through the geocoder. The second test
 * starts without permissions and grants them through onRequestPermissionsResult, as happens after
 * the system dialog.
 */
package cn.melvirio.wuranyuan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页定位：定位结果与设备地理编码给出的地址存入 MyApplication（地图页按所在城市请求）。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fixWithDeviceAddressFillsCity() {
        // Granted before the activity is built, so its start-up already finds location access
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.62);
        fix.setLongitude(112.45);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河南省");
        address.setLocality("洛阳市");
        address.setSubLocality("西工区");
        address.setAddressLine(0, "河南省洛阳市西工区");
        // The geocoder is reached by reflection through the activity's mLocClient field, so
        // renaming either field breaks this test.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mLocClient"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        // 下一次定位（每 60 秒一次）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("洛阳市", MyApplication.city);
        assertEquals("西工区", MyApplication.district);
        assertEquals(34.62, MyApplication.latitude, 1e-9);
    }

    @Test
    public void grantFromDialogStartsLocating() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(32.99);
        fix.setLongitude(112.53);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // 首次启动：权限框在首页显示后才被允许
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 1 with four results in the order of the permission array; the shadow grants
        // above keep the application's permission state in line with these results.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Running posted work picks up the network fix planted before setup; only latitude is
        // checked, since no geocoder answer is planted here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32.99, MyApplication.latitude, 1e-9);
    }
}
