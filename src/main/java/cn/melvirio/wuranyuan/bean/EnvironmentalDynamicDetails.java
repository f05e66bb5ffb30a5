/*
 * Holds an article's own fields next to a status reply whose data list repeats topic, origin, time
 * and content for each entry.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class EnvironmentalDynamicDetails implements Serializable {

    public String id;
    public String title;
    public String add_time;
    public String author;
    public String contents;
    public String msg;
    public boolean status;

    public List<DataBean> data;

    public static class DataBean {

        public String topic;
        public String origin;
        public String time;
        public String content;
    }
}
