/*
 * Process-wide setup. A static block registers the classic header and footer as the default for
 * every SmartRefreshLayout. initApplication starts the Baidu map SDK, the ZmVolley request queue
 * and JsonUtils, and attachBaseContext installs MultiDex. Its public static fields hold state
 * shared across screens.
 */
package cn.melvirio.wuranyuan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.JsonUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import zm.http.volley.ZmVolley;

public class MyApplication extends AfApplication {

	/**
	 * These are mutable globals with no synchronization. The address strings start as empty
	 * strings rather than null, while mID and locData start as null until something assigns them.
	 */
	public static int CHOOSE_TYPE = 1;
	public static MyLocationData locData;
	public static double latitude;
	public static double longitude;
	public static String province = "";
	public static String city = "";
	public static String district = "";
	public static String address = "";
	public static String mID;

	static {
		// This runs once when the class is loaded, which for the Application class happens before
		// any activity builds a refresh layout.
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			@NonNull
			@Override
			public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
				return new ClassicsHeader(context);
			}
		});
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@NonNull
			@Override
			public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
				return new ClassicsFooter(context);
			}
		});
	}

	/**
	 * The JSON keys msg and data given to JsonUtils match the keys LoginActivity reads from the
	 * login reply. Every service is initialized with the application context.
	 */
	@Override
	public void initApplication() {
		// 地图定位
		SDKInitializer.initialize(getApplicationContext());
		// 初始化网络请求
		ZmVolley.initVolley(getApplicationContext(), 20, 1);
		// 初始化解析json
		JsonUtils.init(3, "status", "msg", "data");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, right after the base context is attached, before
		// classes in secondary dex files are needed.
		MultiDex.install(this);
	}
}
