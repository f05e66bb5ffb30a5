/*
 * Wraps a status flag and a message around a list of channels, each held in DataBean as a code and
 * a name.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 环境报告
 */

public class EnviroReportBean implements Serializable {

    public boolean status;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String channelcode;
        public String channelname;
    }
}
