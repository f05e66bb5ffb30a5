/*
 * Lists the contacts of one department under a header that shows the company title and the
 * department name. The id given at construction is sent as officeId, and filterResponse turns the
 * reply into CommunicationPerson rows. Row rendering, calling and adding or deleting a contact
 * come from CommunicationPersonFragment, and load-more is turned off. Tapping the company title
 * closes the hosting activity, and the search box only dismisses the keyboard.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.CommunicationPerson;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各部门联系人
 */
@SuppressLint("ValidFragment")
public class CommunicationDepartmentFragment extends CommunicationPersonFragment implements TextView.OnEditorActionListener {

    private int type;
    /**
     * id becomes the officeId request value. title and name fill the company and department labels
     * in the header.
     */
    private String id, title, name;
    private View headerView;
    private EditText et_search;
    private TextView tv_company_name;
    private TextView tv_department_name;

    /**
     * With this constructor every field keeps its default, so officeId is sent as null and both
     * header labels stay empty.
     */
    public CommunicationDepartmentFragment() {
    }

    public CommunicationDepartmentFragment(int type, String id, String title, String name) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.name = name;
    }

    @Override
    public Map<String, String> setParams() {
        // The only parameter is officeId. The request is not filtered by user.
        Map<String, String> map = new HashMap<>();
        map.put("officeId", id);
        return map;
    }

    @Override
    public void initHeaderView(BaseQuickAdapter<CommunicationPerson, BaseViewHolder> adapter) {
        // The header from an earlier call is removed first, so calling this again swaps the header
        // instead of stacking a second copy above the list.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = View.inflate(mActivity, R.layout.fragment_communication_department_header, null);
        et_search = (EditText) headerView.findViewById(R.id.et_search);
        tv_company_name = (TextView) headerView.findViewById(R.id.tv_company_name);
        tv_department_name = (TextView) headerView.findViewById(R.id.tv_department_name);

        et_search.setOnEditorActionListener(this);
        // The labels are filled from the constructor values, so a fragment made with the
        // no-argument constructor shows empty labels.
        tv_company_name.setText(title);
        tv_department_name.setText(name);

        tv_company_name.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Finishing the host activity takes the user back one level, to the screen the
                // company title stands for.
                getActivity().finish();
            }
        });
        adapter.addHeaderView(headerView);
    }

    @Override
    public boolean isHasLoadMore() {
        // The department list arrives in one reply, so there is no paging.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://www.env-contacts.example:8118/wrywz/app/Contacts/getLinkman";
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_search:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        // A reply that filterJson rejects gives an empty list rather than null, so the caller can
        // always iterate the result.
        if (ParserUtils.filterJson(json)) {
            beans = ParserUtils.parseJsonObect(json, CommunicationPerson.class);
        }
        return beans;
    }
}
