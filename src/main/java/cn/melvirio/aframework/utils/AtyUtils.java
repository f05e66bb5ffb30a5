/*
 * Static helpers with no state of their own. showShort and the other helpers use
 * AfApplication.appContext only where a null context is passed. Text helpers guard against null
 * and trim. Size helpers read display metrics or resources. Cache helpers walk the internal cache
 * directory, and also the external one when external storage is mounted, recursively. The version,
 * phone, SMS and browser helpers wrap PackageManager lookups and Intents.
 */
package cn.melvirio.aframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.app.AfApplication;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用工具：提示、日志、文本、尺寸、日期、缓存、版本、电话短信和浏览器
 */
public class AtyUtils {

    /**
     * 短提示，center 为 true 时居中显示；提示语为空时不显示
     */
    public static void showShort(Context context, CharSequence msg, boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Uses the application context, so the toast keeps no reference to an activity. A null
        // context falls back to AfApplication.appContext, and if that is null too, nothing is
        // shown.
        Context ctx = context != null ? context.getApplicationContext() : AfApplication.appContext;
        if (ctx == null) {
            return;
        }
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null tag or message into the text "null" before it reaches Log.
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    /**
     * 错误日志，msg 为异常时带上堆栈
     */
    public static void e(String tag, Object msg) {
        // A Throwable goes through the three-argument Log.e, so its stack trace is logged; any
        // other value is logged as its string.
        if (msg instanceof Throwable) {
            Log.e(String.valueOf(tag), String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * 补足两位，如 3 为 "03"
     */
    public static String formatInt(int n) {
        // Only 0 to 9 get a leading zero: 3 gives "03", 12 gives "12", and -3 stays "-3".
        return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
    }

    /**
     * 去掉首尾空格的文字，控件为空时返回空串
     */
    public static String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        // Trimmed, so text made only of spaces counts as empty in isTextEmpty.
        return textView.getText().toString().trim();
    }

    public static boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(getText(textView));
    }

    /**
     * 是否为手机号码
     */
    public static boolean isMobile(String mobile) {
        // matches must fit the whole string: exactly 11 digits, where the first is 1 and the
        // second is 3 to 9. Spaces, dashes or a country prefix make it fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /** context 可为 null（如 Fragment 字段初始化时的 getActivity()），此时用系统的屏幕密度 */
    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp gives (int)(3.0+0.5)=3 at density 2.0 and
        // (int)(2.25+0.5)=2 at density 1.5.
        float density = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * date 之前 days 天的日期，0 为当天
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries across months and years, so one day before the first of a month is the
        // last day of the previous month. A negative days value moves forward.
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * 屏幕的实际高度（含虚拟按键）
     */
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the areas used by system decorations, so the height can exceed
        // getDisplayMetrics().heightPixels.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name. An id of 0 means it was not found, and 0 is
        // returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 内部与外部缓存目录的总大小，如 "0.0Byte"、"1.25KB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null while storage is mounted; getFolderSize counts
        // a null directory as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空内部与外部缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be listed, so the
        // path's own length is counted instead.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 删除目录中的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // A directory is emptied before its own delete, because File.delete fails on a
            // non-empty directory. Failed deletes are ignored.
            if (f.isDirectory()) {
                deleteDir(f);
            }
            f.delete();
        }
    }

    /**
     * Divides by 1024 at each step and stops at the first unit where the value is below 1. For
     * example, 1280 bytes gives kiloByte 1.25, so "1.25KB". Below 1024 bytes the raw double is
     * printed, so 0 gives "0.0Byte".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString builds the BigDecimal from the printed digits, so
            // HALF_UP rounds those digits rather than the binary expansion of the double.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup yields "" here and 0 in getVersionCode.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拨打电话，需要 CALL_PHONE 权限
     */
    public static void callPhone(Activity activity, String tel) {
        // ACTION_CALL starts the call at once instead of opening the dialer, which is why the
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }

    /**
     * 打开短信界面，收件人为 tel，内容为 body
     */
    public static void sendSms(Activity activity, String tel, String body) {
        // SENDTO with an smsto: URI targets messaging apps, and the text goes in the sms_body
        // extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only NameNotFoundException means the package is absent; a normal return means it is
            // installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用浏览器打开网址
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An activity started from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
