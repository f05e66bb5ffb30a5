/*
 * Home screen shown after login. It fills a three-column grid with nine menu entries, and each
 * entry opens its own activity when tapped through the adapter's callback. The title bar's
 * settings button opens SettingActivity for a result, and a RESULT_OK reply to that request clears
 * the activity stack and goes back to LoginActivity. Back presses are routed through a
 * double-press exit. Location fixes delivered by the map base class are posted onto the shared
 * event bus.
 */
package cn.melvirio.wuranyuan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.activity.CommunicationListActivity;
import cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivity;
import cn.melvirio.wuranyuan.activity.EnvironmentalKnowledgeActivity;
import cn.melvirio.wuranyuan.activity.EnvironmentalQualityActivity;
import cn.melvirio.wuranyuan.activity.EnvironmentalReportActivity;
import cn.melvirio.wuranyuan.activity.NoticeAnnouncementActivity;
import cn.melvirio.wuranyuan.activity.PollutionSourceMonitoringActivity;
import cn.melvirio.wuranyuan.activity.SettingActivity;
import cn.melvirio.wuranyuan.activity.SubjectSpecialColumnActivity;
import cn.melvirio.wuranyuan.activity.WeChatMatrixActivity;
import cn.melvirio.wuranyuan.adapter.MainMenuAdapter;
import cn.melvirio.wuranyuan.bean.MainMenu;
import cn.melvirio.wuranyuan.map.BMapLocationActivity;
import cn.melvirio.wuranyuan.net.API;
import cn.melvirio.wuranyuan.net.APIUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.torsalor.android.slide.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;

public class MainActivity extends BMapLocationActivity implements OnCallbackListener {

	private GridView gridView;
	private List<MainMenu> itemList;
	private MainMenuAdapter adapter;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setTitle("首页")
				.setLineHeight(0)
				.setMenuImage(R.drawable.ic_setting)
				.setMenuListener(new BaseTitlebar.OnClickMenuListener() {
					@Override
					public void onClickMenu(View v) {
						// Request code 1 must match the check in onActivityResult, or the logout
						// result will be ignored.
						startActivityForResult(new Intent(mActivity, SettingActivity.class), 1);
					}
				})
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		gridView = new GridView(mActivity);
		setContent(gridView);

		// The tablet check is stored in the static API.isPad each time this content is built.
		API.isPad = APIUtils.isTablet(mActivity);
	}

	@Override
	public void initView() {
		super.initView();
		gridView.setBackgroundColor(Color.WHITE);
		// With three columns, the nine entries added in initData form three rows.
		gridView.setNumColumns(3);
	}

	@Override
	public void initData() {
		// List order sets grid order, left to right and then top to bottom. Each entry pairs a
		// label and an icon with the activity class it opens.
		itemList = new ArrayList<>();
		itemList.add(new MainMenu("污染源监控", R.drawable.icon_menu_01, PollutionSourceMonitoringActivity.class));
		itemList.add(new MainMenu("环境质量", R.drawable.icon_menu_02, EnvironmentalQualityActivity.class));
		itemList.add(new MainMenu("环保动态", R.drawable.icon_menu_03, EnvironmentalDynamicActivity.class));
		itemList.add(new MainMenu("环境报告", R.drawable.icon_menu_04, EnvironmentalReportActivity.class));
		itemList.add(new MainMenu("通知公告", R.drawable.icon_menu_05, NoticeAnnouncementActivity.class));
		itemList.add(new MainMenu("专题专栏", R.drawable.icon_menu_06, SubjectSpecialColumnActivity.class));
		itemList.add(new MainMenu("环保知库", R.drawable.icon_menu_07, EnvironmentalKnowledgeActivity.class));
		itemList.add(new MainMenu("微矩阵", R.drawable.icon_menu_08, WeChatMatrixActivity.class));
		itemList.add(new MainMenu("通讯录", R.drawable.icon_menu_09, CommunicationListActivity.class));
		adapter = new MainMenuAdapter(mActivity, itemList, R.layout.item_main_menu);
		// Taps on grid items come back through onCallback below.
		adapter.setOnCallbackListener(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onCallback(int type, Object... values) {
		// Only values[0] is used and type is ignored. A non-MainMenu value throws
		// ClassCastException, an empty array throws ArrayIndexOutOfBoundsException, and an entry
		// with a null clazz does nothing.
		MainMenu item = (MainMenu) values[0];
		if (item != null && item.clazz != null) {
			startActivity(new Intent(mActivity, item.clazz));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置页退出登录：关闭所有界面，回到登录页
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The tracked activity stack is cleared first, and then LoginActivity is started from
			// this activity's context.
			ActivityStackManager.finishAll();
			startActivity(new Intent(mActivity, LoginActivity.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is consumed here by returning true, so the default finish does not happen.
		// The base helper gets a 2000 ms window and the prompt to show, and all other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			doubleClickExit(2000, "再按一次返回键退出程序");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationSuccess(BDLocation location, MyLocationData locData) {
		// The BDLocation object itself is posted, so bus subscribers must subscribe to that type
		// to receive fixes.
		BusProvider.getInstance().post(location);
	}
}
