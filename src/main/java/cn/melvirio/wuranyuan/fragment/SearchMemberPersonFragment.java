/*
 * Searches contacts by keyword using the inherited person-list display. It posts only a keyWord
 * parameter to a dedicated search endpoint, and refreshByKey stores a new key and then reruns the
 * inherited refresh.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * 通信录(人员)
 */
@SuppressLint("ValidFragment")
public class SearchMemberPersonFragment extends CommunicationPersonFragment {

    /**
     * Current search text, sent as keyWord; it may be null when the constructor received null.
     */
    private String key;

    @SuppressLint("ValidFragment")
    public SearchMemberPersonFragment(String key) {
        this.key = key;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("keyWord", key);
        return map;
    }

    public void refreshByKey(String key) {
        this.key = key;
        // The key is stored before onRefresh so that params built during this refresh carry the
        // new text.
        onRefresh(refreshLayout);
    }

    @Override
    public boolean isHasLoadMore() {
        // Search results are not paged: this returns false.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://www.env-portal.example:8118/wrywz/app/Contacts/search";
    }
}
