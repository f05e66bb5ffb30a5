/*
 * Gets the device location from the Baidu location SDK and publishes each good fix to the app and
 * to subclasses. Location permissions are requested in onCreate; only when they are granted is the
 * LocationClient built, given its options and a listener, and started. After that, onStart and
 * onStop start and stop the client, onResume asks for an immediate fix, and onDestroy tears the
 * client down. The inner listener sorts each result by its type and, on success, writes the fix
 * into static fields of MyApplication before passing it to onLocationSuccess.
 */
package cn.melvirio.wuranyuan.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.base.BaseActivity;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

/**
 * Subclasses supply onLocationSuccess and may preset the protected fields before permissions are
 * granted.
 */
public abstract class BMapLocationActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Stays null until permissions are granted and again after destoryLocation, so every helper
     * below checks it first.
     */
    protected LocationClient mLocClient = null;
    /**
     * Built once on first init and reused, so later changes to mLocSecond do not reach an existing
     * option.
     */
    protected LocationClientOption mLocOption = null;
    /**
     * Held so that destoryLocation can unregister the same instance that initLocation registered.
     */
    protected BDAbstractLocationListener mListener;
    /**
     * Interval between fixes in seconds; initLocationOption turns the default 60 into a scan span
     * of 60000 ms.
     */
    protected int mLocSecond = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String permissions[] = {
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE
        };
        requestPermissions(permissions, null);
        // The callback runs only after the user grants the whole array; on denial nothing is
        // built, mLocClient stays null and the lifecycle calls below do nothing.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                initLocation();
                // A grant from the dialog arrives after onStart, so the client is started here;
                // onStop and onStart stop and start it as before.
                startLocation();
            }

            @Override
            public void onDenied(String permission) {
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Has effect only once initLocation has run, so on the very first start this is a no-op
        // and the grant callback starts the client instead.
        startLocation();
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Asks a running client for an immediate fix on each return to the foreground, without
        // waiting for the next scan interval.
        requestLocation();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops periodic fixes while the activity is hidden; the client and listener stay
        // registered so onStart can resume them.
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the client, unregisters the listener and drops the client reference before the
        // base class finishes its own teardown.
        destoryLocation();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void initLocation() {
        // An existing client is reused, but a new listener is created and registered on each call.
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
        }
        mListener = new MyBDAbstractLocationListener();
        mLocClient.registerLocationListener(mListener); // 注册监听函数
        if (mLocOption == null) {
            mLocOption = initLocationOption();
        }
        mLocClient.setLocOption(mLocOption);
    }

    /**
     * Asks for bd09ll coordinates, high-accuracy mode with GPS, address, place description, nearby
     * POI list and device direction, with the cache disabled.
     */
    private LocationClientOption initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");                               //设置定位结果的坐标类型
        option.setEnableSimulateGps(false);
        option.SetIgnoreCacheException(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedAddress(true);                              //设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);                     //设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);                      //设置是否需要周边POI列表
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);        //设置定位模式为高精度
        option.setNeedDeviceDirect(true);                           //设置是否需要设备方向结果
        option.setOpenGps(true);                                    //设置是否使用移动设备的GPS功能进行定位
        // Converts seconds to milliseconds, for example 60 * 1000 = 60000.
        option.setScanSpan(mLocSecond * 1000);
        option.disableCache(true);
        return option;
    }

    protected void startLocation() {
        // Starting twice is avoided by checking isStarted, so onStart and the grant callback can
        // both call this safely in either order.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    protected void requestLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            int t = mLocClient.requestLocation();
            // A return value of 1 makes the client restart rather than wait for the next fix.
            if (t == 1) {
                mLocClient.restart();
            }
        }
    }

    /**
     * Same guard as requestLocation; a client that is not running gets no request.
     */
    protected void requestOfflineLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.requestOfflineLocation();
        }
    }

    protected void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * After this, mLocClient is null, so later start, stop or request calls are ignored until
     * initLocation builds a new client.
     */
    protected void destoryLocation() {
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
            mLocClient.unRegisterLocationListener(mListener);
            mLocClient = null;
        }
    }

    /**
     * Receives every result from the client; only onReceiveLocation adds behaviour, and the other
     * two callbacks just delegate to the base class.
     */
    public class MyBDAbstractLocationListener extends BDAbstractLocationListener {

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
            super.onConnectHotSpotMessage(arg0, arg1);
        }

        @Override
        public void onLocDiagnosticMessage(int arg0, int arg1, String arg2) {
            super.onLocDiagnosticMessage(arg0, arg1, arg2);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is ignored and nothing is published.
            if (location == null)
                return;
            int locType = location.getLocType();
            boolean isSuccess = false;
            // Only GPS, network and offline-success types set isSuccess; every other listed type,
            // and any type not listed, leaves it false and just logs.
            switch (locType) {
                case BDLocation.TypeGpsLocation:
                    isSuccess = true;
                    Log.i("定位结果描述", "GPS定位结果 ，GPS定位结果需要手机打开GPS开关或者设置手机为高精度定位模式，GPS定位结果需要一定的搜星时间才能获得， "
                            + "连接网络的情况下会加速GPS定位速度");
                    break;
                case BDLocation.TypeCacheLocation:
                    isSuccess = false;
                    Log.i("定位结果描述", "缓存定位结果，目前该功能已经取消，由离线定位来代替");
                    break;
                case BDLocation.TypeCriteriaException:
                    isSuccess = false;
                    Log.i("定位结果描述", "无法定位结果，一般由于定位SDK内部检测到没有有效的定位依据，比如在飞行模式下就会返回该定位类型， "
                            + "一般关闭飞行模式或者打开wifi就可以再次定位成功");
                    break;
                case BDLocation.TypeNetWorkException:
                    isSuccess = false;
                    Log.i("定位结果描述", "网络连接失败，一般由于手机无有效网络连接导致，请检查手机是否能够正常上网");
                    break;
                case BDLocation.TypeNetWorkLocation:
                    isSuccess = true;
                    Log.i("定位结果描述", "网络定位结果 ，表示网络定位成功，属于有效的定位结果");
                    break;
                case BDLocation.TypeNone:
                    isSuccess = false;
                    Log.i("定位结果描述", "无效定位结果，一般由于定位SDK内部逻辑异常时出现");
                    break;
                case BDLocation.TypeOffLineLocation:
                    isSuccess = true;
                    Log.i("定位结果描述", "离线定位成功结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略，这种定位也属于有效的定位结果");
                    break;
                case BDLocation.TypeOffLineLocationFail:
                    isSuccess = false;
                    Log.i("定位结果描述", "离线定位失败结果 ，一般由于手机网络不通，会请求定位SDK内部的离线定位策略但失败了，这种定位也属于无效的定位结果");
                    break;
                case BDLocation.TypeOffLineLocationNetworkFail:
                    isSuccess = false;
                    Log.i("定位结果描述", "离线定位成功结果 ，已取消");
                    break;
                case BDLocation.TypeServerError:
                    isSuccess = false;
                    Log.i("定位结果描述", "server定位失败，没有对应的位置信息");
                    break;
                case BDLocation.TypeServerDecryptError:
                    isSuccess = false;
                    Log.i("定位结果描述", "server解密定位请求失败，请检查SO文件是否加载正常");
                    break;
                case BDLocation.TypeServerCheckKeyError:
                    isSuccess = false;
                    Log.i("定位结果描述", "server校验KEY失败，请确认KEY合法");
                    break;
            }
            // Double.MIN_VALUE in either coordinate means no usable position, so such a fix is
            // dropped even when its type counts as a success.
            if (isSuccess && location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != Double.MIN_VALUE) {
                // These static fields are overwritten on every good fix; for example, a network
                // fix at 39.9, 116.4 replaces the stored latitude and longitude with those values.
                MyApplication.province = location.getProvince();
                MyApplication.city = location.getCity();
                MyApplication.district = location.getDistrict();
                MyApplication.address = location.getAddrStr();
                MyApplication.latitude = location.getLatitude();
                MyApplication.longitude = location.getLongitude();
                // The app-wide MyLocationData takes radius as accuracy, together with direction,
                // coordinates, satellite count and speed.
                MyApplication.locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())// 方向
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .satellitesNum(location.getSatelliteNumber())
                        .speed(location.getSpeed())
                        .build();
                // The subclass gets a second MyLocationData built from the same values, so the
                // object it receives is not the one stored in MyApplication.
                onLocationSuccess(location, new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())// 方向
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .satellitesNum(location.getSatelliteNumber())
                        .speed(location.getSpeed())
                        .build());
            }
        }
    }

    /**
     * Called only for successful fixes with valid coordinates, after the MyApplication fields have
     * been updated.
     */
    public abstract void onLocationSuccess(BDLocation location, MyLocationData locData);
}
