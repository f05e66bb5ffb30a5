/*
 * Shows one page per city in a no-scroll pager, with the title set to the selected city's name.
 * initData requests the city list, and setCityData builds a MainCityDetailFragment for each city
 * and moves to the page at index. onPageSelected then sets the title and posts a ChangeCityEvent
 * with that page's city and time range. Choosing a city opens ChooseCityActivity with request code
 * 100, and its result sets index and reloads the list. list, fragmentList and index are shared by
 * these steps and must stay in the same order.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.widget.noscroll.NoScrollViewPager;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.ChooseCityActivity;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.event.ChangeCityEvent;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class MainCityDetailFragmentManager extends BaseFragment implements ViewPager.OnPageChangeListener {

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_choosecity)
	ImageView ivChoosecity;
	@Bind(R.id.viewPager)
	NoScrollViewPager viewPager;
	private List<Fragment> fragmentList;

	private List<CityBean> list;

	/**
	 * Page position to show once the pager is built; it comes from the constructor or, after a
	 * city is chosen, from the chooser's result.
	 */
	private int index = 0;
	private int ptype = 0;
	private String starttime;
	private String endtime;
	private String choosetype;

	public MainCityDetailFragmentManager(){
		super();
	}
	public MainCityDetailFragmentManager(int index, int ptype, String starttime, String endtime, String choosetype) {
		super();
		this.index = index;
		this.ptype = ptype;
		this.starttime = starttime;
		this.endtime = endtime;
		this.choosetype = choosetype;
	}

	@SuppressLint("InflateParams")
	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_city_detail, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		ivChoosecity = (ImageView) view.findViewById(R.id.iv_choosecity);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
		viewPager.setNoScroll(true);

		ivBack = (ImageView) view.findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backView();
			}
		});
		ivChoosecity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCity();
			}
		});

		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择城市
		if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100) {
			// cityposition counts the province entry that heads the chooser's list
			index = data.getIntExtra("cityposition", 0) - 1;
			// Refetches the city list so the pager is rebuilt and lands on the new index; for
			// example, a cityposition of 3 gives page 2.
			initData();
		}
	}

	public void backView() {
		getActivity().finish();
	}

	/**
	 * Sends the time range held by the current page's fragment, or the range this screen was
	 * opened with while no page is loaded.
	 */
	public void chooseCity() {
		Intent intent = new Intent(mActivity, ChooseCityActivity.class);
		// index can reach past the pages, for example before the list arrives or after a shorter
		// list, so it is checked against fragmentList's size before the lookup and cast.
		boolean loaded = fragmentList != null && index < fragmentList.size();
		intent.putExtra("starttime", loaded ? ((MainCityDetailFragment)fragmentList.get(index)).getStartTime() : starttime);
		intent.putExtra("endtime", loaded ? ((MainCityDetailFragment)fragmentList.get(index)).getEndTime() : endtime);
		intent.putExtra("choosetype", choosetype);
		// The result returns to onActivityResult, which acts only on request code 100 with
		// RESULT_OK and non-null data.
		startActivityForResult(intent, 100);
	}

	@Override
	public void initData() {//首页直接设置地市viewpager数据
		setViewPager();
	}

	private void setViewPager() {
		// Posted with no parameters; on error nothing happens, so the pager keeps whatever pages
		// it had.
		ZmStringRequest request = new ZmStringRequest("http://www.env-data.example:8118/wrywry/app/tAutoCodRegion/list", null, new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				if (list == null) {
					list = new ArrayList<CityBean>();
				} else {
					list.clear();
				}
				if (ParserUtils.filterJson(json)) {
					// The parsed list replaces the cleared one; when filterJson rejects the
					// response, list stays empty and setCityData leaves the pager as it is.
					list = ParserUtils.parseJsonObect(json, CityBean.class);
				}
				setCityData(list);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		ZmVolley.request(request);
	}

	/**
	 * Builds one page per city, in list order, so a page position equals its index in list. An
	 * empty or null list leaves the pager untouched: the old adapter keeps its own list.
	 */
	private void setCityData(List<CityBean> list) {

		// Both branches start a fresh list, so pages from an earlier load never mix with the new
		// ones.
		if (fragmentList == null) {
			fragmentList = new ArrayList<Fragment>();
		} else {
			fragmentList = new ArrayList<Fragment>();
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// Every page gets the ptype, time range and choosetype this screen was opened
				// with, not a range picked later on another page.
				fragmentList.add(new MainCityDetailFragment(list.get(i).regioncode, list.get(i).regionname, ptype, starttime, endtime,choosetype));
			}
			if (viewPager == null) {
				return;
			}
			viewPager.setAdapter(new ZmPagerAdapter(mFragmentManager, fragmentList));
			// Selection runs 100 ms later; the view may be destroyed by then, so viewPager is
			// checked again.
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (viewPager == null) {
						return;
					}
					viewPager.setCurrentItem(index);
					if (index == 0) {//第一页不会触发页面切换，直接手动选中
						onPageSelected(0);
					}
				}
			}, 100);

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		if (list != null && list.size() > 0) {
			CityBean cityBean = list.get(index);
			tvTitle.setText(cityBean.regionname);
			ChangeCityEvent event = new ChangeCityEvent();
			event.citycode = cityBean.regioncode;
			event.cityname = cityBean.regionname;
			event.ptype = ptype;

			MainCityDetailFragment fragment = (MainCityDetailFragment) fragmentList.get(index);
			// The time range comes from the page's fragment rather than from the fields here, so
			// the event carries whatever range that fragment now reports.
			event.startTime = fragment.getStartTime();
			event.endTime = fragment.getEndTime();

			BusProvider.getInstance().post(event);
		}
	}
}
