/*
 * Shows a four-column grid of matrix accounts for the tab picked in a header row, loading it
 * through two chained requests. initData fetches the top-level groups and takes the first group's
 * id for type 1 or the second group's id for type 2. getList then fetches that group's children,
 * and setData hands them to the adapter. The type field is shared state: it picks the group, is
 * sent as a request parameter and decides at tap time whether an item opens a web page or a
 * profile. Tapping a header tab changes type, recolours both labels and restarts the chain from
 * initData.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.WeChatMatrix;
import cn.melvirio.wuranyuan.bean.WeChatMatrixInfo;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.widget.GridItemDecoration4;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class WeChatMatrixActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Built by the first setData call together with the header; later loads only swap its items,
     * so the header and its tab views last across reloads.
     */
    private BaseQuickAdapter adapter;

    private LinearLayout ll_wx_matrix;
    private TextView tv_wx_matrix;
    private LinearLayout ll_wb_matrix;
    private TextView tv_wb_matrix;


    //类型   1：微信  2：微博
    private int type = 1;
    /**
     * Id of the group whose children are shown; initData resets it to an empty string so that a
     * response with no usable group sends no child request.
     */
    private String index;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("微矩阵")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The list is the whole content area; initView sets the layout manager on this instance,
        // so it expects this method to have run first.
        recyclerView = new RecyclerView(mActivity);
        setContent(recyclerView);
    }

    @Override
    public void initView() {
        super.initView();
        // Four columns per row for both tabs.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
    }

    @Override
    public void initData() {
        index = "";
        ZmStringRequest request = new ZmStringRequest("http://portal.example:8118/wrywz/app/micromatrix/micromatrix", null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<WeChatMatrix> list = new ArrayList<WeChatMatrix>();
                        // A response rejected by filterJson sends no child request and leaves the
                        // grid as it was.
                        if (ParserUtils.filterJson(response)) {
                            list = ParserUtils.parseJsonObect(response, WeChatMatrix.class);
                            if (list.size() > 0) {
                                // With type 2 and a one-entry response, index stays empty, no
                                // child request is sent and the grid keeps the previous tab's
                                // items.
                                if (type == 1) {
                                    index = list.get(0).id;
                                } else if (list.size() > 1) {
                                    index = list.get(1).id;
                                }
                                if (!TextUtils.isEmpty(index)) {
                                    getList(index);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, so the grid keeps whatever it showed before.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ZmVolley.request(request);
    }


    /**
     * Requests the children of the given group; the type parameter is read from the field when the
     * request is built, not when it answers.
     */
    private void getList(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", id);
        map.put("type", String.valueOf(type));
        ZmStringRequest request = new ZmStringRequest("http://portal.example:8118/wrywz/app/micromatrix/micromatrixnext",
                map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<WeChatMatrixInfo> list = new ArrayList<WeChatMatrixInfo>();
                if (ParserUtils.filterJson(response)) {
                    list = ParserUtils.parseJsonObect(response, WeChatMatrixInfo.class);
                    setData(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        ZmVolley.request(request);
    }

    /**
     * The first call creates the adapter, header, spacing and binding; every later call only
     * replaces the items.
     */
    private void setData(List<WeChatMatrixInfo> list) {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<WeChatMatrixInfo, BaseViewHolder>(R.layout.item_we_chat_matrix, list) {
                @Override
                protected void convert(BaseViewHolder helper, WeChatMatrixInfo bean) {
                    ImageView ivImage = helper.getView(R.id.iv_image);
                    TextView tvName = helper.getView(R.id.tv_name);
                    // The image path from the server is relative and is prefixed with the server
                    // base here.
                    MyApplication.imageLoader.loadImage("http://portal.example:8118" + bean.img, ivImage);
                    // Names longer than six characters are split after the sixth; a ten-character
                    // name shows as 6 characters, a line break, then the other 4; a null name
                    // would throw.
                    if (bean.name.length() > 6) {
                        tvName.setText(SpannableStringUtils.getBuilder(bean.name.substring(0, 6))
                                .append("\n")
                                .append(bean.name.substring(6, bean.name.length()))
                                .create());
                    } else {
                        tvName.setText(bean.name);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An item with neither a web URL nor a uid is treated as a subgroup
                            // and opened in WeChatMatrixInfoActivity with the current type and its
                            // id, which loads its children from the same endpoint.
                            if (TextUtils.isEmpty(bean.weixin_url) && TextUtils.isEmpty(bean.uid)) {
                                startActivity(new Intent(mActivity, WeChatMatrixInfoActivity.class)
                                        .putExtra("type", type)
                                        .putExtra("id", bean.id));
                            } else {
                                // type is the field's value at tap time, that is, the tab
                                // currently selected.
                                if (type == 1) {
                                    Intent intent = new Intent(mActivity, SubjectSpecialWebActivity.class);
                                    intent.putExtra("title", bean.name);
                                    intent.putExtra("url", bean.weixin_url);
                                    startActivity(intent);
                                } else {
                                    // If the app with that package is installed, its profile
                                    // screen is started directly with the uid; NEW_TASK runs it in
                                    // its own task.
                                    if (AtyUtils.checkApkExist(mActivity, "com.sina.weibo")) {
                                        Intent intent = new Intent();
                                        ComponentName cn = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cn);
                                        intent.putExtra("uid", bean.uid);
                                        startActivity(intent);
                                    } else {
                                        // Otherwise the profile is opened as a mobile web page
                                        // through whatever handles ACTION_VIEW.
                                        Uri weiboUri = Uri.parse("https://m.weibo.cn/u/" + bean.uid);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, weiboUri);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                }
            };
            // The header holds the two tab views; it is added once, so the fields set in
            // initHeaderView stay valid after reloads.
            adapter.addHeaderView(initHeaderView());
            // Added on the first call only, because each addItemDecoration stacks and would add
            // the spacing again.
            GridItemDecoration4 decoration4 = new GridItemDecoration4(mActivity, adapter, true);
            decoration4.setDecorationHeight(8);
            recyclerView.addItemDecoration(decoration4);
            recyclerView.setAdapter(adapter);
        } else {
            // Replaces the items while the header stays in place.
            adapter.setNewData(list);
        }
    }

    /**
     * Inflates the tab row and keeps its views in fields so onClick can recolour the labels.
     */
    private View initHeaderView() {
        View headerView = View.inflate(mActivity, R.layout.activity_we_chat_matrix_header, null);
        ll_wx_matrix = (LinearLayout) headerView.findViewById(R.id.ll_wx_matrix);
        tv_wx_matrix = (TextView) headerView.findViewById(R.id.tv_wx_matrix);
        ll_wb_matrix = (LinearLayout) headerView.findViewById(R.id.ll_wb_matrix);
        tv_wb_matrix = (TextView) headerView.findViewById(R.id.tv_wb_matrix);
        ll_wx_matrix.setOnClickListener(this);
        ll_wb_matrix.setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        // An id other than the two tabs leaves type unchanged, but the labels are still recoloured
        // and the data reloaded.
        switch (v.getId()) {
            case R.id.ll_wx_matrix:
                type = 1;
                break;
            case R.id.ll_wb_matrix:
                type = 2;
                break;
        }
        // The selected tab gets the theme colour and the other one the plain text colour.
        tv_wx_matrix.setTextColor(ContextCompat.getColor(mActivity, type == 1 ? R.color.colorTheme : R.color.colorText));
        tv_wb_matrix.setTextColor(ContextCompat.getColor(mActivity, type == 1 ? R.color.colorText : R.color.colorTheme));
        // Reloads from the top-level request because the group id depends on the new type.
        initData();
    }
}
