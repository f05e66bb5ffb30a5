/*
 * Shows one level of a contacts directory. initData sends id as parentId to the contacts list
 * endpoint, and setData fills two lists from the first parsed element. The first list holds
 * level-1 units, each opening CommunicationDepartmentActivity; the second holds either level-2
 * units, each reopening this activity one level deeper, or the current unit's people. The type
 * extra, which counts that depth, sets the headers in initView, and setData later reads the second
 * header's visibility to decide on people. Person rows can dial after the call permission is
 * granted, report that call, or add the person to the user's frequent contacts.
 */
package cn.melvirio.wuranyuan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.layout.SwipeMenuDelLayout;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.CommunicationCompany;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CommunicationCompanyActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private int type; // level: 1 top unit, 2 sub unit, 3 people list
    /**
     * Sent as parentId when loading; a missing extra gives null.
     */
    private String id;
    /**
     * Shown in the toolbar and, at levels 2 and 3, in the first header; level-1 rows forward it
     * unchanged to the department screen.
     */
    private String title;

    private EditText et_search;

    private TextView tv_company_name1;
    private ListView lv_company1;

    private TextView tv_company_name2;
    private ListView lv_company2;

    @Override
    public void initIntent(Intent intent) {
        type = intent.getIntExtra("type", 1);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(title).setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_communication_company);
    }

    @Override
    public void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(this);
        tv_company_name1 = (TextView) findViewById(R.id.tv_company_name1);
        lv_company1 = (ListView) findViewById(R.id.lv_company1);

        tv_company_name2 = (TextView) findViewById(R.id.tv_company_name2);
        lv_company2 = (ListView) findViewById(R.id.lv_company2);

        // Any type other than 1, 2 or 3 leaves both headers with their layout text.
        switch (type) {
            case 1:
                tv_company_name1.setText("示例主管单位");
                tv_company_name2.setText("生态环境局");
                break;
            case 2:
                tv_company_name1.setText(title);
                tv_company_name2.setText("生态环境局");
                break;
            case 3:
                tv_company_name1.setText(title);
                tv_company_name2.setText("");
                // Hiding this header at level 3 is the signal setData later uses to show people
                // instead of level-2 units.
                tv_company_name2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action from et_search is consumed: the keyboard is hidden and true marks
        // the event handled; everything else returns false, so default handling goes on.
        if (v.getId() == R.id.et_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", id);
        ZmVolley.request(new ZmStringRequest("http://www.agency.example:8118/wrywz/app/Contacts/list", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                // If filterJson rejects the reply, setData is not called and both lists keep
                // whatever they showed before.
                List<CommunicationCompany> list = new ArrayList<>();
                if (ParserUtils.filterJson(t)) {
                    list = ParserUtils.parseJsonObect(t, CommunicationCompany.class);
                    // Only the first parsed element is used; a successful reply with an empty
                    // array leaves the lists empty.
                    setData(list.isEmpty() ? null : list.get(0));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    private void setData(final CommunicationCompany bean) {
        // initData passes null when the parsed array is empty.
        if (bean == null) {
            return;
        }
        lv_company1.setAdapter(new ZmAdapter<CommunicationCompany.Level1ListBean>(mActivity, bean.level1List, R.layout.item_company_list) {
            @Override
            public void init(ZmHolder holder, final CommunicationCompany.Level1ListBean item, int position) {
                holder.setText(R.id.tv_company_name, item.level1Name);
                holder.setText(R.id.tv_company_count, String.valueOf(item.num));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The department screen receives this screen's type and title as they are,
                        // not advanced, plus the chosen unit's id and name.
                        startActivity(new Intent(mActivity, CommunicationDepartmentActivity.class)
                                .putExtra("type", type)
                                .putExtra("id", item.level1Id)
                                .putExtra("title", title)
                                .putExtra("name", item.level1Name));
                    }
                });
            }
        });
        // level2List and peopleList must be non-null, as size() is called on both. Units are
        // listed only when there are some and no people: 3 units with 0 people lists them, while 3
        // units with 2 people skips both branches and lv_company2 gets no new adapter.
        if (bean.level2List.size() > 0 && bean.peopleList.size() == 0) {
            lv_company2.setAdapter(new ZmAdapter<CommunicationCompany.Level2ListBean>(mActivity, bean.level2List, R.layout.item_company_list) {
                @Override
                public void init(ZmHolder holder, final CommunicationCompany.Level2ListBean item, int position) {
                    holder.setText(R.id.tv_company_name, item.level2Name);
                    holder.setText(R.id.tv_company_count, "");
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reopens this activity with type one higher, so level 1 leads to
                            // level 2 and level 2 leads to level 3, where the hidden header makes
                            // setData show people; the unit's name becomes the new title.
                            startActivity(new Intent(mActivity, CommunicationCompanyActivity.class)
                                    .putExtra("type", type + 1)
                                    .putExtra("id", item.level2Id)
                                    .putExtra("title", item.level2Name));
                        }
                    });
                }
            });
        } else if (tv_company_name2.getVisibility() == View.GONE && bean.level2List.size() == 0) {
            // Reached only when the second header was hidden, meaning type was 3 in initView, and
            // the reply holds no level-2 units.
            setPerson(bean.peopleList);
        }
    }

    /**
     * Reports a call to the member with this id; the reply and any error are ignored, and dialing
     * does not wait for it.
     */
    private void addCountToMember(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", memberId);
        ZmVolley.request(new ZmStringRequest("http://www.agency.example:8118/wrywz/app/Contacts/addCount", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * list goes straight to the adapter; every action wired on a row is keyed by that person's
     * sysMemberInfoId, while the call itself uses the phone field.
     */
    private void setPerson(final List<CommunicationCompany.PeopleListBean> list) {
        lv_company2.setAdapter(new ZmAdapter<CommunicationCompany.PeopleListBean>(mActivity, list, R.layout.item_communication_person) {
            @Override
            public void init(ZmHolder holder, final CommunicationCompany.PeopleListBean item, int position) {
                TextView tv_user_avatar = (TextView) holder.getView(R.id.tv_user_avatar);
                TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
                TextView tv_user_info = (TextView) holder.getView(R.id.tv_user_info);
                TextView tv_user_mobile = (TextView) holder.getView(R.id.tv_user_mobile);
                ImageView iv_call_phone = (ImageView) holder.getView(R.id.iv_call_phone);
                final SwipeMenuDelLayout delLayout = (SwipeMenuDelLayout) holder.getView(R.id.delLayout);
                TextView tv_add_book = (TextView) holder.getView(R.id.tv_add_book);

                // avatar shows the last two characters of the name, or fewer if it is shorter
                String nameEnd = "";
                // Tracing the fallbacks: a 5-character name gives substring(3), its last two
                // characters; a 1-character name makes substring(-1) throw, so the second try
                // gives substring(0), the whole name; a null name throws in both tries and the
                // avatar is set to null.
                try {
                    nameEnd = item.name.substring(item.name.length() - 2);
                } catch (Exception e) {
                    try {
                        nameEnd = item.name.substring(item.name.length() - 1);
                    } catch (Exception e1) {
                        nameEnd = item.name;
                    }
                }
                tv_user_avatar.setText(nameEnd);
                tv_user_name.setText(item.name);
                // title and phone are concatenated as they are, so a null value shows as the text
                // null.
                tv_user_info.setText("(" + item.title + ")");
                tv_user_mobile.setText("电话：" + item.phone);

                iv_call_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] perms = {Manifest.permission.CALL_PHONE};
                        // The count is reported and the number dialed only in onGranted; on denial
                        // a toast asks the user to enable the call permission.
                        requestPermissions(perms, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                addCountToMember(item.sysMemberInfoId);
                                AtyUtils.callPhone(mActivity, item.phone);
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
                        // The swipe menu is closed first, so the row slides back before the
                        // request is sent.
                        delLayout.quickClose();
                        showLoading("正在添加联系人...");
                        Map<String, String> params = new HashMap<>();
                        // The current user's id and the person's sysMemberInfoId identify the
                        // pair; success is judged only by filterJson, and a network error shows
                        // the same failure toast as a rejected reply.
                        params.put("userId", APIUtils.getUserId());
                        params.put("sysMemberInfoId", item.sysMemberInfoId);
                        ZmVolley.request(new ZmStringRequest("http://www.agency.example:8118/wrywz/app/Contacts/addPeople", params, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String t) {
                                if (ParserUtils.filterJson(t)) {
                                    AtyUtils.showShort(mContext, "添加到常用联系人成功", false);
                                } else {
                                    AtyUtils.showShort(mContext, "添加到常用联系人失败", false);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                AtyUtils.showShort(mContext, "添加到常用联系人失败", false);
                            }
                        }));
                        dismissLoading();
                    }
                });
                holder.getView(R.id.ll_person).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives only the person's sysMemberInfoId.
                        startActivity(new Intent(mActivity, CommunicationPersonActivity.class).putExtra("id", item.sysMemberInfoId));
                    }
                });
            }
        });
    }
}
