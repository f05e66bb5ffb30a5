package cn.melvirio.aframework.constant;

/**
 * 框架的常量，应用的常量类继承它
 */
public class AfConstant {

    /**
     * SpUtils 使用的 SharedPreferences 文件名
     */
    public static final String SP_NAME = "aframework_sp";
}
