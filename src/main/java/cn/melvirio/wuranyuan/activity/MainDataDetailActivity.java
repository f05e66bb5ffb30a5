/*
 * Opens a city data detail screen from four intent extras: the city name becomes the title, and
 * the type, city id and work type build the MainDataDetailFragment2 shown in the fl_fragment
 * container. refreshTitle lets a caller replace the title text later.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.MainDataDetailFragment2;

public class MainDataDetailActivity extends BaseActivity {
    String city_id;
    String type;
    String work_type;
    String city_name;

    @Override
    public void initIntent(Intent intent) {
        city_id = intent.getStringExtra("city_id");
        type = intent.getStringExtra("type");
        work_type = intent.getStringExtra("work_type");
        city_name = intent.getStringExtra("city_name");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        // Reads city_name, so the title shows the extra only if initIntent has already run.
        return new DefaultTitlebar.Builder(mActivity)
                .setBackImage(R.drawable.back_white)
                .setTitle(city_name).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }


    @Override
    public void initData() {
        // The constructor takes type first and city_id second, not the order the fields are
        // declared in.
        MainDataDetailFragment2 fragment = new MainDataDetailFragment2(type,
                city_id, work_type);
        mFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, fragment).commit();
    }

    /**
     * Updates both the stored name and the visible title; the cast relies on initTitlebar having
     * returned a DefaultTitlebar.
     */
    public void refreshTitle(String cityName) {
        city_name = cityName;
        ((DefaultTitlebar) titlebar).tv_title.setText(cityName);
    }

}
