/*
 * Static helpers for the server's JSON replies, plus a few date, unit and number-format utilities.
 * Every parser first calls filterJson, which accepts a reply only when its top-level status is
 * true. It then reads the data member as an array, an object or an array picked by index, and
 * turns it into objects with fastjson or by hand into MonitoringAir rows. On a JSONException the
 * parsers print the stack trace and return what they have built so far, usually an empty list,
 * rather than throwing.
 */
package cn.melvirio.wuranyuan.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.melvirio.wuranyuan.bean.MonitoringAir;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {

	/**
	 * Returns false for null or empty text, text that is not a JSON object, or an object without a
	 * usable status; Android's getBoolean also accepts the strings "true" and "false".
	 */
	public static boolean filterJson(String result) {
		boolean status = false;
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				status = object.getBoolean("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析json数据key下的array对象
	 * 
	 * @param result
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseJson(String result, Class<T> clazz, String key) {
		// Expects data to be an object that holds an array under key; a missing data object or key
		// throws, and the empty list is returned.
		List<T> list = new ArrayList<T>();
		if (ParserUtils.filterJson(result)) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject object1 = object.getJSONObject("data");
				JSONArray array = object1.getJSONArray(key);

				if (array != null && array.length() > 0) {

					// fastjson maps each array element onto clazz; an empty array skips this and
					// keeps the empty list.
					list = JSON.parseArray(array.toString(), clazz);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析json中data key下的array数据
	 * 
	 * @param result
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseArrayKey(String result, Class<T> clazz, int index) {
		List<T> list = new ArrayList<T>();
		if (ParserUtils.filterJson(result)) {
			try {
				JSONObject object = new JSONObject(result);

				JSONArray array = object.getJSONArray("data");

				// data must be an array of arrays, and index picks one inner array: index 1 on
				// data [[a],[b,c]] parses [b,c]. An index past the end throws, and the empty list
				// is returned.
				array = array.getJSONArray(index);

				if (array != null && array.length() > 0) {

					list = JSON.parseArray(array.toString(), clazz);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析json中data key下的array数据
	 * 
	 * @param result
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseJsonObect(String result, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		if (ParserUtils.filterJson(result)) {
			try {
				JSONObject object = new JSONObject(result);
				// Here data itself must be the array; if data is an object, getJSONArray throws
				// and the empty list comes back.
				JSONArray array = object.getJSONArray("data");
				if (array != null && array.length() > 0) {

					list = JSON.parseArray(array.toString(), clazz);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析json中data key下的对象数据
	 * 
	 * @param result
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> parseJsonObect1(String result, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		if (ParserUtils.filterJson(result)) {
			try {
				JSONObject object = new JSONObject(result);
				JSONObject object1 = object.getJSONObject("data");
				// The single data object is wrapped in a one-element list, so callers can treat it
				// like the array parsers; an empty object {} gives an empty list.
				if (object1 != null && object1.length() > 0) {

					list.add(JSON.parseObject(object1.toString(), clazz));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析排口信息
	 * 
	 * @param result
	 * @return
	 */
	public static List<MonitoringAir> getPortList(String result) {
		List<MonitoringAir> list = new ArrayList<MonitoringAir>();
		list.clear();
		if (filterJson(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("data");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						MonitoringAir monitoringAir = new MonitoringAir();
						// Each element needs both OUTPUTNAME and OUTPUTCODE; if one is missing,
						// the loop stops with an exception and the rows already added are still
						// returned.
						JSONObject object = array.getJSONObject(i);
						monitoringAir.outputName = object.getString("OUTPUTNAME");
						monitoringAir.outputCode = object.getString("OUTPUTCODE");
						list.add(monitoringAir);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析排口信息
	 * 
	 * @param result
	 * @return
	 */
	public static List<MonitoringAir> getPortList1(String result) {
		List<MonitoringAir> list = new ArrayList<MonitoringAir>();
		list.clear();
		if (filterJson(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("data");
				// Only the first data element is read, and an empty data array throws here. Its
				// output entries become rows only when its listParam array is non-empty.
				JSONObject object = array.getJSONObject(0);
				if (object.getJSONArray("listParam").length() > 0) {
					JSONArray array1 = object.getJSONArray("output");
					for (int i = 0; i < array1.length(); i++) {
						JSONObject jsonObject = array1.getJSONObject(i);
						MonitoringAir monitoringAir = new MonitoringAir();
						monitoringAir.outputName = jsonObject.getString("outputName");
						monitoringAir.outputCode = jsonObject.getString("outputCode");
						list.add(monitoringAir);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Builds display rows from monitoring records. Type 1 reads SO2, NOX and dust value/standard
	 * pairs plus FQLL and the PAR_S01 to PAR_S03 fields. Type 0 reads COD, NH3, TN and TP pairs.
	 * Any other type returns an empty list.
	 */
	public static List<MonitoringAir> ParseWatchAirJson(String result, int type) {
		List<MonitoringAir> list = new ArrayList<MonitoringAir>();
		if (filterJson(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				JSONArray array = obj.getJSONArray("data");
				if (array.length() > 0 && array != null) {
					if (type == 1) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							MonitoringAir monitoringAir = new MonitoringAir();
							monitoringAir.outputName = object.getString("OUTPUTNAME");
							monitoringAir.monitortime = object.getString("MONITORTIME");
							String VALUE_SO2 = object.getString("VALUE_SO2");
							String STAND_SO2 = object.getString("STAND_SO2");

							String VALUE_NOX = object.getString("VALUE_NOX");
							String STAND_NOX = object.getString("STAND_NOX");

							String VALUE_DUST = object.getString("VALUE_DUST");
							String STAND_DUST = object.getString("STAND_DUST");

							String FQLL = object.getString("FQLL");
							String PAR_S01 = object.getString("PAR_S01");
							String PAR_S03 = object.getString("PAR_S03");
							String PAR_S02 = object.getString("PAR_S02");

							// Empty fields become "--", so each pair still shows as
							// value/standard: VALUE_SO2 "12" with an empty STAND_SO2 gives
							// "12/--".
							if (TextUtils.isEmpty(VALUE_SO2)) {
								VALUE_SO2 = "--";
							}
							if (TextUtils.isEmpty(STAND_SO2)) {
								STAND_SO2 = "--";
							}
							if (TextUtils.isEmpty(VALUE_NOX)) {
								VALUE_NOX = "--";
							}
							if (TextUtils.isEmpty(STAND_NOX)) {
								STAND_NOX = "--";
							}
							if (TextUtils.isEmpty(VALUE_DUST)) {
								VALUE_DUST = "--";
							}
							if (TextUtils.isEmpty(STAND_DUST)) {
								STAND_DUST = "--";
							}
							if (TextUtils.isEmpty(FQLL)) {
								FQLL = "--";
							}
							if (TextUtils.isEmpty(PAR_S01)) {
								PAR_S01 = "--";
							}
							if (TextUtils.isEmpty(PAR_S03)) {
								PAR_S03 = "--";
							}
							if (TextUtils.isEmpty(PAR_S02)) {
								PAR_S02 = "--";
							}
							monitoringAir.SO2_002 = VALUE_SO2 + "/" + STAND_SO2;
							monitoringAir.danyang_003 = VALUE_NOX + "/" + STAND_NOX;
							monitoringAir.yanchen_001 = VALUE_DUST + "/" + STAND_DUST;
							monitoringAir.REVISEDFLOW = FQLL;
							monitoringAir.S01 = PAR_S01;
							monitoringAir.S03 = PAR_S03;
							monitoringAir.S02 = PAR_S02;
							list.add(monitoringAir);
						}
					} else if (type == 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							MonitoringAir monitoringAir = new MonitoringAir();
							monitoringAir.outputName = object.getString("OUTPUTNAME");
							monitoringAir.monitortime = object.getString("MONITORTIME");

							String VALUE_COD = object.getString("VALUE_COD");
							String STAND_COD = object.getString("STAND_COD");

							String VALUE_NH3 = object.getString("VALUE_NH3");
							String STAND_NH3 = object.getString("STAND_NH3");

							String VALUE_TN = object.getString("VALUE_TN");
							String STAND_TN = object.getString("STAND_TN");

							String VALUE_TP = object.getString("VALUE_TP");
							String STAND_TP = object.getString("STAND_TP");

							// Same placeholder rule for the water readings: an empty VALUE_COD
							// with STAND_COD "50" gives "--/50".
							if (TextUtils.isEmpty(VALUE_COD)) {
								VALUE_COD = "--";
							}
							if (TextUtils.isEmpty(STAND_COD)) {
								STAND_COD = "--";
							}
							if (TextUtils.isEmpty(VALUE_NH3)) {
								VALUE_NH3 = "--";
							}
							if (TextUtils.isEmpty(STAND_NH3)) {
								STAND_NH3 = "--";
							}
							if (TextUtils.isEmpty(VALUE_TN)) {
								VALUE_TN = "--";
							}
							if (TextUtils.isEmpty(STAND_TN)) {
								STAND_TN = "--";
							}
							if (TextUtils.isEmpty(VALUE_TP)) {
								VALUE_TP = "--";
							}
							if (TextUtils.isEmpty(STAND_TP)) {
								STAND_TP = "--";
							}

							monitoringAir.COD = VALUE_COD + "/" + STAND_COD;
							monitoringAir.ANDAN = VALUE_NH3 + "/" + STAND_NH3;
							monitoringAir.ZONGDAN = VALUE_TN + "/" + STAND_TN;
							monitoringAir.ZONGLIN = VALUE_TP + "/" + STAND_TP;
							list.add(monitoringAir);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Reads an asset file line by line and joins the lines with no separator, so line breaks are
	 * lost. A missing file or read error is printed, and whatever text was read so far is
	 * returned.
	 */
	public static String getJson(String fileName, Context context) {

		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuilder.toString();
	}

	/**取得date某天之前月份的Date
	 * getMonthBefore
	 * @param date
	 * @param month
	 * @return
	 */
	public static Date getMonthBefore(Date date, int month) {
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		// Calendar is lenient, so an out-of-range month rolls over the year: month index 2 minus 5
		// gives index 9 of the year before. A day that does not exist in the target month carries
		// forward; for example, the 31st moved into a 30-day month lands on the 1st of the next
		// month. A negative month argument moves forward in time.
		now.set(Calendar.MONTH, now.get(Calendar.MONTH) - month);
		Date d = now.getTime();
		return d;
	}
	
	/**取得date 多少年前后的日期
	 * getYearBefore
	 * @param date
	 * @param year
	 * @return
	 */
	public static Date getYearBefore(Date date, int year) {
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		// The same leniency applies here: a leap day moved into a non-leap year becomes the first
		// day of the following month, and a negative year argument moves forward.
		now.set(Calendar.YEAR, now.get(Calendar.YEAR) - year);
		Date d = now.getTime();
		return d;
	}

	/**
	 * dp to px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest integer: 9dp at
		// density 1.5 is 13.5, plus 0.5 is 14.0, giving 14.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * px to dp
	 * 
	 * @param context
	 * @param px
	 * @return
	 */
	public int Px2Dp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 14px at density 1.5 is about 9.33, which becomes 9.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * @param value 要转换的double值
	 * @return 保留1位小数点的字符串
	 */

	public static String get1Point(double value) {
		DecimalFormat df = new DecimalFormat("#.0");

		// DecimalFormat rounds half-even by default, so 0.25 formats as ".2" and 1.35 as "1.4".
		String output = df.format(value);

		// The "#.0" pattern prints no integer digit for values below 1, so a leading zero is
		// added: ".2" becomes "0.2".
		if (output.startsWith(".")) {
			output = "0" + output;
		}
		return output;
	}

}
