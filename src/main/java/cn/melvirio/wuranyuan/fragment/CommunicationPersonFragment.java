/*
 * Base for the contact-list fragments. It sets up a vertical, divided list and binds each
 * CommunicationPerson to a swipeable row showing avatar text, name, title and phone. Each bind
 * asks the server whether the person is already in the user's contacts and sets the swipe button
 * to add or delete. Tapping that button sends the matching request, then calls onRefresh. The
 * phone icon asks for CALL_PHONE, records a usage count and dials. Tapping the row opens
 * CommunicationPersonActivity. Subclasses supply the URL, parameters and header, and can turn
 * swiping off.
 */
package cn.melvirio.wuranyuan.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.aframework.widget.layout.SwipeMenuDelLayout;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.CommunicationPersonActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.CommunicationPerson;
import cn.melvirio.wuranyuan.net.API;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public abstract class CommunicationPersonFragment extends BaseRecyclerFragment<CommunicationPerson> {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<CommunicationPerson, BaseViewHolder> initAdapter() {
        // The adapter is built over the inherited dataList, so rows reflect whatever that list
        // holds when the adapter is notified.
        return new BaseQuickAdapter<CommunicationPerson, BaseViewHolder>(R.layout.item_communication_person, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final CommunicationPerson item) {
                TextView tv_user_avatar = (TextView) helper.getView(R.id.tv_user_avatar);
                TextView tv_user_name = (TextView) helper.getView(R.id.tv_user_name);
                TextView tv_user_info = (TextView) helper.getView(R.id.tv_user_info);
                TextView tv_user_mobile = (TextView) helper.getView(R.id.tv_user_mobile);

                ImageView iv_call_phone = (ImageView) helper.getView(R.id.iv_call_phone);
                final SwipeMenuDelLayout delLayout=(SwipeMenuDelLayout)helper.getView(R.id.delLayout);
                final TextView tv_add_book=(TextView)helper.getView(R.id.tv_add_book);

                // Swiping is set on every bind because row views are reused across fragments'
                // settings and positions.
                delLayout.setSwipeEnable(isSwipeEnable());
                // 头像显示姓名的最后两个字
                String userAvatar;
                // Example: the name 张三丰 (length 3) gives substring(1), which is 三丰. A one-letter
                // name makes substring(-1) throw, so the second try gives the whole name. An empty
                // name fails both tries and ends up as the empty string. A null name throws in
                // both tries and leaves the avatar null.
                try {
                    userAvatar = item.name.substring(item.name.length() - 2);
                } catch (Exception e) {
                    try {
                        userAvatar = item.name.substring(item.name.length() - 1);
                    } catch (Exception e1) {
                        userAvatar = item.name;
                    }
                }
                tv_user_avatar.setText(userAvatar);
                tv_user_name.setText(item.name);
                tv_user_info.setText("(" + item.title + ")");
                tv_user_mobile.setText("电话：" + item.phone);

                // Every bind sends a fresh exists request, so the label is updated asynchronously
                // after the row first appears.
                isExists(item.sysMemberInfoId,tv_add_book);

                iv_call_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                        // The usage count and the dialing both happen only after the permission is
                        // granted. A denial only shows a toast.
                        requestPermissions(permissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                // The count request is sent before dialing, and only its reply or
                                // error is logged, so a failure never blocks the call.
                                addCountToMember(item.sysMemberInfoId);
                                AtyUtils.callPhone((AfActivity) mActivity, item.phone);
                            }

                            @Override
                            public void onDenied(String permission) {
                                AtyUtils.showShort(mActivity, "请开启拨打电话权限", false);
                            }
                        });
                    }
                });

                tv_add_book.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delLayout.quickClose();
                        // Which request is sent depends on the label text that isExists wrote. If
                        // the label holds neither word, the click only closes the swipe menu.
                        if(AtyUtils.getText(tv_add_book).contains("添加")){
                            showLoading("正在添加联系人...");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", APIUtils.getUserId());
                            map.put("sysMemberInfoId", item.sysMemberInfoId);
                            ZmVolley.request(new ZmStringRequest("http://www.env-contacts.example:8118/wrywz/app/Contacts/addPeople", map, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String t) {
                                    if(ParserUtils.filterJson(t)){
                                        AtyUtils.showShort(mContext,"添加成功",false);
                                    }else {
                                        AtyUtils.showShort(mContext, "添加失败", false);
                                    }
                                    // onRefresh runs after any reply, accepted or not, so the list
                                    // and its labels are reloaded from the server. A network error
                                    // only shows a toast.
                                    onRefresh();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    AtyUtils.showShort(mContext,"添加失败",false);
                                }
                            }));
                            dismissLoading();
                        }else if(AtyUtils.getText(tv_add_book).contains("删除")) {
                            showLoading("正在删除联系人...");
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", APIUtils.getUserId());
                            map.put("sysMemberInfoId", item.sysMemberInfoId);
                            ZmVolley.request(new ZmStringRequest("http://www.env-contacts.example:8118/wrywz/app/Contacts/deletePeople", map, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String t) {
                                    // A delete reply that filterJson rejects shows no message,
                                    // unlike the add branch.
                                    if(ParserUtils.filterJson(t)){
                                        AtyUtils.showShort(mContext,"删除成功",false);
                                    }
                                    onRefresh();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    AtyUtils.showShort(mContext,"删除失败",false);
                                }
                            }));
                            dismissLoading();
                        }
                    }
                });

                helper.getView(R.id.ll_person).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the person's sysMemberInfoId is passed on. The detail screen works
                        // from that id.
                        startActivity(new Intent(mActivity, CommunicationPersonActivity.class).putExtra("id", item.sysMemberInfoId));
                    }
                });
            }
        };
    }

    private boolean isexists;
    /**
     * Asks the server whether the contact already exists and sets the button text to two lines,
     * the action word over 联系人.
     */
    private void isExists(String id,final TextView tv_add){
        // 行视图复用给别人后，迟到的答复不再改它的按钮
        tv_add.setTag(id);
        Map<String,String>map=new HashMap<>();
        map.put("sysMemberInfoId",id);
        map.put("userId", API.getUserId());
        ZmVolley.request(new ZmStringRequest("http://www.env-contacts.example:8118/wrywz/app/Contacts/exists",map,new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                if (!TextUtils.equals(id, (String) tv_add.getTag())) {
                    return;
                }
                // A reply that filterJson accepts sets the label to add. Any other reply sets it
                // to delete. A network error leaves the label as it was.
                if(ParserUtils.filterJson(t)){
                    tv_add.setText(SpannableStringUtils.getBuilder("添加").append("\n").append("联系人").create());
                }else {
                    tv_add.setText(SpannableStringUtils.getBuilder("删除").append("\n").append("联系人").create());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Parses data as the people list (SearchMemberPersonFragment relies on it); an empty list when
     * filterJson rejects the response.
     */
    @Override
    public List<CommunicationPerson> filterResponse(String json) {
        List<CommunicationPerson> beans = new ArrayList<CommunicationPerson>();
        if (ParserUtils.filterJson(json)) {
            beans = ParserUtils.parseJsonObect(json, CommunicationPerson.class);
        }
        return beans;
    }

    /**
     * Sends userId and the contact id so the server can count the call. Both the reply and an
     * error are only logged.
     */
    private void addCountToMember(String id){
        Map<String,String>map=new HashMap<>();
        map.put("userId",API.getUserId());
        map.put("sysMemberInfoId",id);
        ZmVolley.request(new ZmStringRequest("http://www.env-contacts.example:8118/wrywz/app/Contacts/addCount", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                AtyUtils.i("常用联系人次数+1",t);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("常用联系人次数+1 调用出错",error.toString());
            }
        }));
    }

    /**
     * The default is true. Subclasses override it to lock the row's swipe menu, and
     * CommunicationListFragment also returns true.
     */
    public boolean isSwipeEnable(){
        return true;
    }
}
