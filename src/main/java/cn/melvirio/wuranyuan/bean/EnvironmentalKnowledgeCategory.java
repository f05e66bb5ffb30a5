/*
 * Models a three-level category tree under a status reply: each DataBean holds SecondListBean
 * children, and these hold ChildListBean leaves that carry an article list of open type.
 */
package cn.melvirio.wuranyuan.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EnvironmentalKnowledgeCategory implements Serializable {

    public String name;
    public String id;
    public String msg;
    public boolean status;
    public List<DataBean> data;

    public static class DataBean {

        /**
         * The fastjson JSONField name maps the key "id" onto idX, and the next annotation maps
         * "name" onto nameX, so the Java names differ from the keys; the same mapping repeats at
         * all three levels.
         */
        @JSONField(name = "id")
        public String idX;
        @JSONField(name = "name")
        public String nameX;
        public List<SecondListBean> childList;

        public static class SecondListBean {

            @JSONField(name = "id")
            public String idX;
            @JSONField(name = "name")
            public String nameX;
            public List<ChildListBean> childList;

            public static class ChildListBean {

                @JSONField(name = "id")
                public String idX;
                @JSONField(name = "name")
                public String nameX;
                public List<?> articleList;
            }
        }
    }
}
