/*
 * Response for an app version check, where status and msg wrap a DataBean. The DataBean holds the
 * Android update's title, text, file path, version number, update flag and record dates; unlike
 * most beans here, it is not Serializable.
 */
package cn.melvirio.wuranyuan.bean;

public class VersionBean {

    public DataBean data;
    public String msg;
    public boolean status;

    public static class DataBean {

        public String androidContents;
        public String androidFilepath;
        public boolean androidIsUpdate;
        public String androidTitle;
        public String androidUpdtime;
        public int androidVersion;
        public String appType;
        public String createDate;
        public String id;
        public boolean isNewRecord;
        public String remarks;
        public String updateDate;
    }
}
