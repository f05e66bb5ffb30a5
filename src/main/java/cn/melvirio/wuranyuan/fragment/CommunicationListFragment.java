/*
 * Builds the top contacts screen: the member list for the signed-in user, fetched with their
 * userId, shown under a header with a search box and two shortcuts. The company shortcut opens
 * CommunicationCompanyActivity with type 1, an empty id and a fixed title. The other shortcut
 * opens the user's frequent contacts. The keyboard's search action opens SearchPersonActivity with
 * the typed text. Load-more and setRefreshMode are off, and row swiping stays on.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.CommunicationCompanyActivity;
import cn.melvirio.wuranyuan.activity.MyCommunicationActivity;
import cn.melvirio.wuranyuan.activity.SearchPersonActivity;
import cn.melvirio.wuranyuan.bean.CommunicationPerson;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicationListFragment extends CommunicationPersonFragment implements View.OnClickListener, TextView.OnEditorActionListener {

	/**
	 * The header is held in a field so the next initHeaderView call can take it off the adapter
	 * before adding a new one.
	 */
	private View headerView;
	private EditText et_search;

	@Override
	public Map<String, String> setParams() {
		Map<String, String> map = new HashMap<String, String>();
		// userId comes from APIUtils, so this list depends on who is signed in. Department lists
		// instead send officeId.
		map.put("userId", APIUtils.getUserId());
		return map;
	}

	@Override
	public void initHeaderView(BaseQuickAdapter<CommunicationPerson, BaseViewHolder> adapter) {
		if (headerView != null) {
			adapter.removeHeaderView(headerView);
			headerView = null;
		}
		headerView = View.inflate(mActivity, R.layout.fragment_communication_list_header, null);
		et_search = (EditText) headerView.findViewById(R.id.et_search);

		et_search.setOnEditorActionListener(this);
		// Both shortcuts share this fragment's onClick, which tells them apart by view id.
		headerView.findViewById(R.id.ll_company_01).setOnClickListener(this);
		headerView.findViewById(R.id.ll_my_communication).setOnClickListener(this);
		adapter.addHeaderView(headerView);
	}

	@Override
	public boolean isHasLoadMore() {
		return false;
	}

	@Override
	public boolean isSwipeEnable() {
		return true;
	}

	@Override
	public boolean setRefreshMode() {
		return false;
	}

	@Override
	public String setUrl() {
		return "http://www.env-contacts.example:8118/wrywz/app/Contacts/getMember";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_company_01:
			// Opening with type 1 and an empty id starts the company view at its top level. The
			// title extra is the label that screen shows.
			startActivity(new Intent(mActivity, CommunicationCompanyActivity.class).putExtra("type", 1).putExtra("id", "").putExtra("title", "示例机构"));
			break;
		case R.id.ll_my_communication:// 我的常用通讯录
			startActivity(new Intent(mActivity, MyCommunicationActivity.class));
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.et_search:
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// The text is passed as typed, including an empty string. Any checking is left to
				// SearchPersonActivity.
				String key = v.getText().toString();
				startActivity(new Intent(mActivity, SearchPersonActivity.class).putExtra("key", key));
				// The keyboard is hidden after the new activity is started. Returning true marks
				// the search action as handled.
				hideSoftKeyboard();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public List<CommunicationPerson> filterResponse(String json) {
		List<CommunicationPerson> beans = new ArrayList<CommunicationPerson>();
		beans.clear();
		// A reply that filterJson rejects leaves the empty list, so the list shows no rows instead
		// of failing.
		if (ParserUtils.filterJson(json)) {
			beans = ParserUtils.parseJsonObect(json, CommunicationPerson.class);
		}
		return beans;
	}
}
