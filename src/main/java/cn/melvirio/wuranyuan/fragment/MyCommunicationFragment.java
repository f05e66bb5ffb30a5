/*
 * Supplies the current user's contact list to the shared contact-person screen. It gives the base
 * class the user id as the only request parameter, the fixed contacts URL, and a parser that turns
 * the JSON reply into CommunicationPerson objects. Load-more is switched off.
 */
package cn.melvirio.wuranyuan.fragment;

import cn.melvirio.wuranyuan.bean.CommunicationPerson;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommunicationFragment extends CommunicationPersonFragment {
    @Override
    public Map<String, String> setParams() {
        Map<String,String> map = new HashMap<>();
        map.put("userId", APIUtils.getUserId());
        return map;
    }

    @Override
    public List<CommunicationPerson> filterResponse(String str) {
        // Starts as an empty list, so a reply that fails the JSON check yields an empty list
        // rather than null.
        List<CommunicationPerson> mData = new ArrayList<>();
        if (ParserUtils.filterJson(str)) {
            mData = ParserUtils.parseJsonObect(str, CommunicationPerson.class);
        }
        return mData;
    }

    @Override
    public BaseQuickAdapter<CommunicationPerson, BaseViewHolder> initAdapter() {
        return super.initAdapter();
    }


    @Override
    public String setUrl() {
        return "http://env-portal.example:8118/wrywz/app/Contacts/getMyLinkMan";
    }

    @Override
    public boolean isHasLoadMore() {
        return false;
    }
}
