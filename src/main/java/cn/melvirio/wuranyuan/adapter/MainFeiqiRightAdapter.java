/*
 * Shows seven figures of each MainNewBean.DataListBean in one row, one per text view.
 */
package cn.melvirio.wuranyuan.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.MainNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainFeiqiRightAdapter extends BaseQuickAdapter<MainNewBean.DataListBean, BaseViewHolder> {

    public MainFeiqiRightAdapter(@Nullable List<MainNewBean.DataListBean> data) {
        super(R.layout.layout_main_qi_item_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewBean.DataListBean item) {
        helper.setText(R.id.tv_1, item.LWCNT);
        // Appending "" turns each figure into text; a bare int passed to setText would select the
        // overload that takes a string resource id. tv_5 to tv_7 take PFL2, PFL3 and PFL1, in that
        // order.
        helper.setText(R.id.tv_2, item.CNT + "");
        helper.setText(R.id.tv_3, item.PFL + "");
        helper.setText(R.id.tv_4, item.PFQD + "");
        helper.setText(R.id.tv_5, item.PFL2 + "");
        helper.setText(R.id.tv_6, item.PFL3 + "");
        helper.setText(R.id.tv_7, item.PFL1 + "");
    }
}
