/*
 * Holds the Android app's update details. toString prints every field on a single line.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * Each field is set separately and none depends on another.
 */
public class Appversion implements Serializable {
    public String AndroidTitle;// 版本信息
    public String AndroidContents;// 更新内容
    public String AndroidVersion;// 版本号
    /**
     * An unset primitive boolean reads as false, so a missing value means the update is not
     * forced.
     */
    public boolean AndroidIsUpdate;// 是否强制更新
    public String AndroidFilePath;// 文件下载路径
    public String appType;// 当前版本类型

    @Override
    public String toString() {
        return "Appversion{" +
                "AndroidTitle='" + AndroidTitle + '\'' +
                ", AndroidContents='" + AndroidContents + '\'' +
                ", AndroidVersion='" + AndroidVersion + '\'' +
                ", AndroidIsUpdate=" + AndroidIsUpdate +
                ", AndroidFilePath='" + AndroidFilePath + '\'' +
                ", appType='" + appType + '\'' +
                '}';
    }
}
