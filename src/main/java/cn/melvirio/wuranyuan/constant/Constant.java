/*
 * App constants layered on AfConstant: two int codes, 1 for waste water and 2 for waste gas. The
 * string keys are for the last chosen city's index, id and name, plus a location entry.
 */
package cn.melvirio.wuranyuan.constant;

import cn.melvirio.aframework.constant.AfConstant;

/**
 * 本应用的一些常量
 */
public class Constant extends AfConstant {

    public static final int FEI_SHUI = 1;   //废水
    public static final int FEI_QI = 2;    //废气
    public static final String LOCATION = "is_login";    //经纬度
    public static final String LAST_CITY_INDEX = "last_city_index";
    public static final String LAST_CITY_ID = "last_city_id";    //id
    public static final String LAST_CITY_NAME = "last_city_name";
}
