/*
 * Serializable topic column with channel, title, link and cover fields, and a clist of sub-topics.
 * Each sub-topic has its own code, link, image and topic name.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 *
 */
public class SubjectSpecialColumn implements Serializable {
    public String id;
    public String channelcode;
    public String channelname;
    public String title;
    public String infourl;
    public String image_cover;

    public List<ClistBean> clist;


    public static class ClistBean {
        /**
         * code : 3853
         * image :
         * topic : 世界水日、中国水周
         */

        public String code;
        public String infourl;
        public String image;
        public String topic;
    }
}
