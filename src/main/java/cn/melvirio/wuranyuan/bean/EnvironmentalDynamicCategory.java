/*
 * Holds a status reply whose data splits into two lists: channel entries, each a code and a name,
 * in cList, and content summaries in contentList.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class EnvironmentalDynamicCategory implements Serializable {

    public String name;
    public DataBean data;
    public String id;
    /**
     * code and msg are private with no getter or setter in this class, so code outside it cannot
     * read them directly.
     */
    private String code;
    private String msg;
    public boolean status;

    public static class DataBean {

        public List<CListBean> cList;
        public List<ContentListBean> contentList;

        public static class CListBean {

            public String channelcode;
            public String channelname;
        }

        public static class ContentListBean {

            public String infoid;
            public String topic;
            public String origin;
            public String time;
            /**
             * picNum is an int kept apart from imgs; nothing here ties it to the size of imgs,
             * whose element type is left open.
             */
            public int picNum;
            public List<?> imgs;
        }
    }
}
