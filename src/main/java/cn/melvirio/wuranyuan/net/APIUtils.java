/*
 * Static helpers shared by the app's screens. Login state and user id are read through SpUtils
 * with the application context, and getNewText saves the font size under its own key so it carries
 * over between calls. Three tablet tests use the layout size class, the absence of a phone radio
 * and the physical diagonal, and they can disagree on one device. The remaining helpers map
 * pollution levels 1 to 6 to a drawable, color and label, reformat timestamps, respace TabLayout
 * tabs by reflection, rewrite HTML with Jsoup, build random colors and read asset text.
 */
package cn.melvirio.wuranyuan.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Silences the lint warning about SimpleDateFormat without a Locale; formatData uses the device
 * default locale.
 */
@SuppressLint("SimpleDateFormat")
public class APIUtils extends JsonUtils {

	// 是否已登录
	public static boolean isLogin() {
		// The Boolean cast and unboxing need the stored value to be a non-null Boolean.
		return (Boolean) SpUtils.getData(MyApplication.appContext, "is_login", false);
	}

	// 获取用户id
	public static String getUserId() {
		return (String) SpUtils.getData(MyApplication.appContext, "user_id", "0");
	}

	// 是否为平板
	public static boolean isTablet(Context mContext) {
		// Masks to the size bits, so both LARGE and XLARGE pass.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// 判断设备是否为平板
	public static boolean isPad(Activity mActivity) {
		// True for any device without a phone radio, whatever its size.
		return ((TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
	}

	// 判断设备是否为平板
	public static boolean isPad_size(Context mContext) {
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		// 屏幕尺寸
		double screenInches = Math.sqrt(x + y);
		// Example: 1080 by 1920 pixels at 440 dpi is about 2.45 by 4.36 inches, a diagonal near
		// 5.0, so the result is false; exactly 6.0 counts as a tablet.
		if (screenInches >= 6.0) {
			return true;
		}
		return false;
	}

	// 获取污染级别
	public static int getPollutionLevelBg(int level) {
		// Any level outside 1 to 6 keeps this fallback.
		int bgRes = R.drawable.shape_solid_theme_2dp;
		switch (level) {
		case 1:
			bgRes = R.drawable.shape_solid_pollution_2dp_1;
			break;
		case 2:
			bgRes = R.drawable.shape_solid_pollution_2dp_2;
			break;
		case 3:
			bgRes = R.drawable.shape_solid_pollution_2dp_3;
			break;
		case 4:
			bgRes = R.drawable.shape_solid_pollution_2dp_4;
			break;
		case 5:
			bgRes = R.drawable.shape_solid_pollution_2dp_5;
			break;
		case 6:
			bgRes = R.drawable.shape_solid_pollution_2dp_6;
			break;
		}
		return bgRes;
	}

	// 获取污染级别
	public static int getPollutionLevelColor(Context mContext, int level) {
		int colorRes = R.color.colorWhite;
		switch (level) {
		case 1:
			colorRes = R.color.colorPollution1;
			break;
		case 2:
			colorRes = R.color.colorPollution2;
			break;
		case 3:
			colorRes = R.color.colorPollution3;
			break;
		case 4:
			colorRes = R.color.colorPollution4;
			break;
		case 5:
			colorRes = R.color.colorPollution5;
			break;
		case 6:
			colorRes = R.color.colorPollution6;
			break;
		}
		return ContextCompat.getColor(mContext, colorRes);
	}

	// 获取污染级别
	public static String getPollutionLevelText(Context mContext, int level) {
		// Out-of-range levels give an empty string.
		String text = "";
		switch (level) {
		case 1:
			text = "  优  ";
			break;
		case 2:
			text = "  良  ";
			break;
		case 3:
			text = "轻度";
			break;
		case 4:
			text = "中度";
			break;
		case 5:
			text = "重度";
			break;
		case 6:
			text = "严重";
			break;
		}
		return text;
	}
	
	// 时间格式化，解析失败时返回原字符串
	public static String formatData(String inputTime, String formatTime) {
		// Any failure, including a null input or a bad pattern, returns inputTime unchanged.
		String date = inputTime;
		try {
			// Parsing reads only this leading pattern and ignores trailing text; with formatTime
			// "HH:mm", a time part of 08:30:00 gives "08:30".
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat outputFormat = new SimpleDateFormat(formatTime);
			Date dete = inputFormat.parse(inputTime);
			date = outputFormat.format(dete);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	// 配置标签上的线
	public static void setTabLayoutIndicator(TabLayout tabs, int dpLeftMargin, int dpRightMargin) {
		if (null == tabs) {
			return;
		}
		// getDeclaredField sees only this exact runtime class, so a TabLayout subclass fails the
		// lookup and nothing changes.
		Class<?> tablayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tablayout.getDeclaredField("mTabStrip");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return;
		}
		tabStrip.setAccessible(true);
		LinearLayout ll_tab = null;
		try {
			ll_tab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return;
		}

		// The int cast truncates: 5 dp at density 2.75 is 13.75, which becomes 13 px.
		int pxLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeftMargin, Resources.getSystem().getDisplayMetrics());
		int pxRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRightMargin, Resources.getSystem().getDisplayMetrics());
		for (int i = 0; i < ll_tab.getChildCount(); i++) {
			View child = ll_tab.getChildAt(i);
			child.setPadding(0, 0, 0, 0);
			// Width 0 with weight 1 shares the strip equally among the tabs, with the margins
			// coming out of each share.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.leftMargin = pxLeftMargin;
			params.rightMargin = pxRightMargin;
			child.setLayoutParams(params);
			child.invalidate();
		}
	}

	// 设置webView图片大小
	public static String getNewContent(String htmltext) {
		// Jsoup wraps fragments in html, head and body elements, so a full document is returned.
		Document doc = Jsoup.parse(htmltext);
		Elements elements = doc.getElementsByTag("img");
		for (Element element : elements) {
			// Replaces any existing style on every img; the inline size outranks the height
			// attribute.
			element.attr("style", "width: 300px;height: 200px;").attr("HEIGHT", "50px");
		}
		String newstring = doc.toString();
		return newstring;
	}

	// 设置webView字体大小
	public static String getNewText(Context mContext, String htmltext, int type) {
		Document doc = Jsoup.parse(htmltext);
		Elements elements = doc.select("p");
		int fontSize = (int) SpUtils.getData(mContext, "textSize", 15);
		switch (type) {
		// Shrinking needs a size of at least 2, so 15 steps down to 1 and then stays there. Types
		// other than 1 and 2 reapply the saved size without saving.
		case 1:// 放大
			fontSize = fontSize + 2;
			SpUtils.putData(mContext, "textSize", fontSize);
			break;
		case 2:// 缩小
			if (fontSize >= 2) {
				fontSize = fontSize - 2;
				SpUtils.putData(mContext, "textSize", fontSize);
			}
			break;
		}

		for (Element element : elements) {
			// Overwrites each paragraph's whole style attribute.
			element.attr("style", "font-size:" + fontSize + "pt");
		}
		String newstring = doc.toString();
		return newstring;
	}

	// 获取随机颜色值
	public static String getRandColor() {
        Random random = new Random();
        String red = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String green = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String blue = Integer.toHexString(random.nextInt(256)).toUpperCase();
        // Example: 10, 200 and 5 give "0A", "C8" and "05", so the result is "#0AC805".
        red = red.length() == 1 ? "0" + red : red;
        green = green.length() == 1 ? "0" + green : green;
        blue = blue.length() == 1 ? "0" + blue : blue;
        String color = "#" + red + green + blue;
        return color;
    }
	
	// 读取assets中的json字符串
	public static String getJsonString(Context mContext, String fileName) {
		// Lines are joined without separators, so line breaks are dropped.
		StringBuilder stringBuilder = new StringBuilder();
		try {
			InputStream assetInputStream = mContext.getAssets().open(fileName);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetInputStream));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
}
