/*
 * Lists channels, each with an id, a name, an isShowing flag, one articleId and title of its own,
 * and a nested list of articleId and title pairs.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;
import java.util.List;

public class EnvironmentalKnowledgeList implements Serializable {

    public List<ChannelListBean> channelList;

    public static class ChannelListBean {

        public String id, channelName;
        public boolean isShowing;
        public String articleId, title;
        public List<ContentListBean> contentList;

        public static class ContentListBean {

            public String articleId, title;
        }
    }
}
