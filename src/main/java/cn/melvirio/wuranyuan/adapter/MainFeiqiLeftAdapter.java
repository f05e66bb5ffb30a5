/*
 * Fills a simple list with one row per region, showing only the region name of each
 * MainNewBean.DataListBean; MainFeiqiRightAdapter shows the figures of the same bean type.
 */
package cn.melvirio.wuranyuan.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.MainNewBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MainFeiqiLeftAdapter extends BaseQuickAdapter<MainNewBean.DataListBean, BaseViewHolder> {

    public MainFeiqiLeftAdapter(@Nullable List<MainNewBean.DataListBean> data) {
        super(R.layout.layout_main_qi_item_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNewBean.DataListBean item) {
        helper.setText(R.id.tv_city, item.OREGIONNAME);
    }
}
