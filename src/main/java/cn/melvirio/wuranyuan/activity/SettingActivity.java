/*
 * Settings screen that shows the saved phone number, cache size and installed version, and reacts
 * to taps on its rows. A VersionPresenter fetches the latest published version and hands it back
 * through setVersion. That result decides whether tv_new is shown, and tv_new's visibility in turn
 * decides whether tapping the upgrade row opens the upgrade dialog. The phone number lives in
 * SpUtils under user_phone: it is read in initData and onResume, passed to the phone-change
 * screen, and written back from that screen's result.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.Appversion;
import cn.melvirio.wuranyuan.dialog.UpgradeDialog;
import cn.melvirio.wuranyuan.presenter.VersionPresenter;
import cn.melvirio.wuranyuan.view.VersionView;

public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionView {

	@Bind(R.id.tv_clear_setting)
	TextView tvClearSetting;
	@Bind(R.id.ll_clear_cache)
	LinearLayout ll_clear_cache;
	@Bind(R.id.tv_clear_cache)
	TextView tv_clear_cache;
	@Bind(R.id.ll_update_phone)
	LinearLayout ll_update_phone;
	@Bind(R.id.tv_update_phone)
	TextView tv_update_phone;
	@Bind(R.id.ll_update_pwd)
	LinearLayout ll_update_pwd;
	@Bind(R.id.ll_upgrade_app)
	LinearLayout ll_upgrade_app;
	@Bind(R.id.tv_new)
	TextView tv_new;
	@Bind(R.id.tv_upgrade_app)
	TextView tv_upgrade_app;
	@Bind(R.id.tv_logout)
	TextView tv_logout;

	private String phone;
	private Appversion appversion;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("设置").setLineHeight(0)
				.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_setting);
	}

	@Override
	public VersionPresenter initPresenter() {
		return new VersionPresenter();
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		// The empty-string default keeps the TextView from receiving null when no phone has been
		// stored.
		phone = (String) SpUtils.getData(mActivity, "user_phone", "");
		tv_update_phone.setText(phone);
		// A failure while computing the cache size is only logged, and the label is left
		// unchanged.
		try {
			tv_clear_cache.setText(AtyUtils.getTotalCacheSize(mActivity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_upgrade_app.setText("V" + AtyUtils.getVersionName(mActivity));
		mPresenter.getVersion();
	}

	@Override
	public void setVersion(Appversion appversion) {
		// The result is stored even when null. The upgrade dialog reads it only after tv_new has
		// become visible, and that happens only below, once it is non-null.
		this.appversion = appversion;
		if (appversion != null) {
			// A blank remote version counts as 1. For example, remote "12" against an installed
			// version code of 11 shows tv_new, while an equal or lower number leaves it as it is.
			int AndroidVersion = TextUtils.isEmpty(appversion.AndroidVersion) ? 1
					: Integer.parseInt(appversion.AndroidVersion);
			if (AndroidVersion > AtyUtils.getVersionCode(mActivity)) {
				tv_new.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick({ R.id.tv_clear_setting, R.id.ll_update_pwd, R.id.ll_update_phone, R.id.ll_clear_cache,
			R.id.ll_upgrade_app, R.id.tv_logout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_clear_setting:
			SpUtils.clearData(mActivity);
			AtyUtils.showShort(mActivity, "清除成功！", false);
			break;
		case R.id.ll_clear_cache:
			try {
				// The cache counts as empty only when the formatted size equals the string
				// "0.0Byte"; any other text leads to a clear.
				if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity), "0.0Byte")) {
					AtyUtils.showShort(mActivity, "已清除全部缓存!", true);
				} else {
					AtyUtils.clearAllCache(mActivity);
					// The size is read again after clearing. The label and the image toast are
					// updated only if it now reads "0.0Byte"; otherwise nothing is shown.
					if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity), "0.0Byte")) {
						tv_clear_cache.setText(AtyUtils.getTotalCacheSize(mActivity));
						Toast toast = Toast.makeText(mActivity, "清除成功啦！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						ImageView cacheImage = new ImageView(mActivity);
						cacheImage.setImageResource(R.drawable.delete_cache);
						toast.setView(cacheImage);
						toast.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_update_phone:
			// Request code 1 is the one onActivityResult checks to take the new phone number back.
			startActivityForResult(
					new Intent(mActivity, UpdatePhoneActivity.class).putExtra("phone", phone), 1);
			break;
		case R.id.ll_update_pwd:
			startActivity(new Intent(mActivity, UpdatePwdActivity.class));
			break;
		case R.id.ll_upgrade_app:
			// A visible tv_new is the only sign of a newer version, and setVersion makes it
			// visible only with a non-null appversion, so the fields read below are available.
			if (tv_new.getVisibility() == View.VISIBLE) {
				// 更新提示弹框
				new UpgradeDialog(mActivity, new OnCallbackListener() {
					@Override
					public void onCallback(int position, Object... msg) {
						// Only callback position 1 is handled. It expects msg[0] to be the
						// download path string, which is opened in a browser.
						switch (position) {
						case 1:
							String filePath = (String) msg[0];
							AtyUtils.openBrowser(mActivity, filePath);
							break;
						}
					}
				}, R.layout.dialog_upgrade_01).showUpgradeDialog(appversion.AndroidTitle,
						appversion.AndroidContents, appversion.AndroidFilePath,
						appversion.AndroidVersion);
			} else {
				AtyUtils.showShort(mActivity, "已经是最新版！", false);
			}
			break;
		case R.id.tv_logout:
			// 确认是否退出登录
			new DefaultHintDialog(mActivity).showHintDialog2("是的", "取消", "提示",
					"确定退出登录么？", new DefaultHintDialogListener() {
						@Override
						public void clickConfirmButton() {

						}

						@Override
						public void clickCancelButton() {
							showLoading("正在退出...");
							SpUtils.clearData(mActivity);
							tv_logout.postDelayed(new Runnable() {
								@Override
								public void run() {
									dismissLoading();
									setResult(Activity.RESULT_OK);
									finish();
								}
							}, 2000);
						}
					});
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled result or missing data leaves the current phone untouched. onResume runs
			// after this and rereads user_phone, so saving the new number first keeps it on
			// screen.
			if (resultCode == Activity.RESULT_OK && data != null) {
				phone = data.getStringExtra("phone");
				SpUtils.putData(mActivity, "user_phone", phone);
				tv_update_phone.setText(phone);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereading here picks up any change stored while another screen was in front.
		phone = (String) SpUtils.getData(mActivity, "user_phone", "");
		tv_update_phone.setText(phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @Bind fields and wires the @OnClick rows through SettingActivity$$ViewBinder.
		ButterKnife.bind(this);
	}
}
