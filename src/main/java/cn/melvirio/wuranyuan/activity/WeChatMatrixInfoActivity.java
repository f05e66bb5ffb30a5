/*
 * Shows the children of one matrix group in a four-column grid, for the group id and type passed
 * in the starting intent. initIntent stores both, initData posts them to the child-list endpoint
 * and setData binds the result. Taps open a web page for type 1 or a profile for type 2. Unlike
 * the parent screen, items here are never opened as further subgroups, and request failures go
 * through VolleyErrorListener with a screen label instead of being ignored.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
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

public class WeChatMatrixInfoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private int type;
    private String id;


    @Override
    public void initIntent(Intent intent) {
        // Defaults to 0 when the extra is missing; with 0 a tap matches neither branch and does
        // nothing.
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");

    }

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
        // The list is the whole content area; initView expects it to exist already when it sets
        // the layout manager.
        recyclerView = new RecyclerView(mActivity);
        setContent(recyclerView);
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        // Same parameters the parent screen sends for its selected group, so the endpoint returns
        // this group's children.
        map.put("parentId", id);
        map.put("type", String.valueOf(type));
        ZmStringRequest request = new ZmStringRequest("http://portal.example:8118/wrywz/app/micromatrix/micromatrixnext",
                map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<WeChatMatrixInfo> list = new ArrayList<WeChatMatrixInfo>();
                // A response rejected by filterJson leaves the grid without an adapter, so nothing
                // is shown.
                if (ParserUtils.filterJson(response)) {
                    list = ParserUtils.parseJsonObect(response, WeChatMatrixInfo.class);
                    setData(list);
                }
            }
        }, new VolleyErrorListener(this, "微矩阵详情") {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only delegates, so the error handling is that of VolleyErrorListener with the
                // given label.
                super.onErrorResponse(error);
            }
        });
        ZmVolley.request(request);
    }

    /**
     * Builds a new adapter and decoration on every call; initData calls it once per accepted
     * response.
     */
    private void setData(List<WeChatMatrixInfo> list) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<WeChatMatrixInfo, BaseViewHolder>(R.layout.item_we_chat_matrix, list) {
            @Override
            protected void convert(BaseViewHolder helper, final WeChatMatrixInfo item) {
                ImageView ivImage = helper.getView(R.id.iv_image);
                TextView tvName = helper.getView(R.id.tv_name);
                // Items here take their picture from image_url, not from the img field the parent
                // screen uses.
                MyApplication.imageLoader.loadImage("http://portal.example:8118" + item.image_url, ivImage);
                // The line break goes into the label only, so a rebind adds no second break and the
                // title passed on tap keeps the plain name; a null name would throw.
                String name = item.name;
                if (name.length() > 6) {
                    name = name.substring(0,6) + "\n" + name.substring(6, name.length());
                }
                tvName.setText(name);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type comes from the starting intent and is the same for every item on
                        // this screen.
                        if (type == 1) {
                            // If no activity can handle the web screen intent, the exception is
                            // caught and the tap does nothing.
                            try {
                                Intent intent = new Intent(mActivity, SubjectSpecialWebActivity.class);
                                intent.putExtra("title", item.name);
                                intent.putExtra("url", item.weixin_url);
                                startActivity(intent);
                            } catch (ActivityNotFoundException anf) {
                            }
                        } else if (type == 2) {
                            // If the app with that package is installed, its profile screen is
                            // started directly with the uid in its own task.
                            if (AtyUtils.checkApkExist(mActivity, "com.sina.weibo")) {
                                Intent intent = new Intent();
                                ComponentName cn = new ComponentName("com.sina.weibo", "com.sina.weibo.page.ProfileInfoActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cn);
                                intent.putExtra("uid", item.uid);
                                startActivity(intent);
                            } else {
                                // Otherwise the profile is opened as a mobile web page through
                                // whatever handles ACTION_VIEW.
                                Uri weiboUri = Uri.parse("https://m.weibo.cn/u/" + item.uid);
                                Intent intent = new Intent(Intent.ACTION_VIEW, weiboUri);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        // Spacing of 8 between grid cells, the same as the parent screen.
        GridItemDecoration4 decoration4 = new GridItemDecoration4(mActivity, adapter, true);
        decoration4.setDecorationHeight(8);
        recyclerView.addItemDecoration(decoration4);
        recyclerView.setAdapter(adapter);
    }
}
