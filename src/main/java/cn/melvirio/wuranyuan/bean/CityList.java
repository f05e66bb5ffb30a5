/*
 * Serves both as an Id/Name pair and as a response carrying msg, status, data and a district list.
 * DataBean nests channel entries and content entries.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {

    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    public String Id;
    public String Name;

    public CityList() {
    }

    /**
     * Sets only Id and Name. The response fields stay null, and status stays false.
     */
    public CityList(String id, String name) {
        Id = id;
        Name = name;
    }

    public String msg;
    public boolean status;
    public DataBean data;
    public List<DistrictList> district;

    public static class DataBean implements Serializable {

        public List<CListBean> cList;
        public List<ContentListBean> contentList;

        public static class CListBean implements Serializable {
            /**
             * channelcode : 1
             * channelname : 公告
             */

            public String channelcode;
            public String channelname;
        }

        public static class ContentListBean implements Serializable {
            /**
             * infoid : 20160503135533_0DAF7B3C2730F3D2
             * topic : 公司环保资金申请公告
             * time : 2016-05-03
             * picNum : 0
             * imgs : []
             */

            public String infoid;
            public String topic;
            public String origin;
            public String time;
            public int picNum;
            /**
             * imgs is a wildcard list, so each element must be cast before use.
             */
            public List<?> imgs;
        }
    }

}
