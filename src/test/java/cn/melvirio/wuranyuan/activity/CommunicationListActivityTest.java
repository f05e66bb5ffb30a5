/*
 * Exercises the contacts screens against the local API server. It browses from the main list into
 * organisation, department and person pages, walks sub-units down three levels, starts search and
 * the personal contact list, and adds and then removes a personal contact. setUp stores a fixed
 * user id under user_id in shared preferences before any screen is built. Each screen is built
 * from the intent captured on the previous one, and row and item look rows up by their displayed
 * text because the contents arrive asynchronously.
 */
package cn.melvirio.wuranyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通讯录：机构浏览（通讯录 → 示例机构 → 处室 → 人员；下级单位 → 人员层）、从通讯录搜索、
 * 添加与删除常用联系人。入口为首页菜单第 9 项，它不带参数启动 CommunicationListActivity。
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationListActivityTest {

    static final String ZHANGWEI = "4f9c2a7e1b8d4e0a9c3f5b6d7e8a1c20";

    @Before
    public void setUp() {
        TestApi.start();
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_id", ZHANGWEI);
    }

    /**
     * setup drives the activity through create, start, resume and visible before returning it, so
     * the screen's start-up work has run by the time a test gets it.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The person row (delLayout) showing the name, or null. */
    static View row(View root, String name) {
        // Matches a row by the id delLayout plus the exact text of its tv_user_name, searching the
        // whole subtree so rows inside fragments and nested lists are found; a delLayout lacking
        // tv_user_name throws.
        if (root.getId() == R.id.delLayout
                && name.equals(((TextView) root.findViewById(R.id.tv_user_name)).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list item showing the unit name, or null. */
    static View item(ListView list, String name) {
        // Unlike Tables.rows, this checks only children the ListView has laid out, so an item off
        // screen reads as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.tv_company_name);
            // Children without a tv_company_name are skipped instead of failing.
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void browseOrganisationToDepartmentPeople() throws Exception {
        CommunicationListActivity list = open(CommunicationListActivity.class, new Intent());
        View root = list.findViewById(R.id.fl_fragment);
        // Waiting on one name is enough, because await also lets the requests still pending finish
        // before the further assertions read the list.
        TestApi.await(() -> row(root, "李静") != null);
        assertNotNull(row(root, "陈磊"));
        assertNull(row(root, "张伟"));
        assertEquals("(副处长)", ((TextView) row(root, "李静").findViewById(R.id.tv_user_info)).getText().toString());

        TestApi.click(list.findViewById(R.id.ll_company_01));
        Intent toCompany = shadowOf(list).getNextStartedActivity();
        assertEquals(CommunicationCompanyActivity.class.getName(), toCompany.getComponent().getClassName());
        CommunicationCompanyActivity company = open(CommunicationCompanyActivity.class, toCompany);
        ListView units = (ListView) company.findViewById(R.id.lv_company1);
        TestApi.await(() -> item(units, "大气环境处") != null);
        assertEquals("示例主管单位", ((TextView) company.findViewById(R.id.tv_company_name1)).getText().toString());
        View unit = item(units, "大气环境处");
        assertEquals("3", ((TextView) unit.findViewById(R.id.tv_company_count)).getText().toString());

        TestApi.click(unit);
        Intent toDepartment = shadowOf(company).getNextStartedActivity();
        // The department screen is built from this same intent below, so this id decides which
        // people it shows.
        assertEquals("d2", toDepartment.getStringExtra("id"));
        CommunicationDepartmentActivity department = open(CommunicationDepartmentActivity.class, toDepartment);
        View people = department.findViewById(R.id.fl_fragment);
        TestApi.await(() -> row(people, "张伟") != null);
        assertNotNull(row(people, "李静"));
        assertNotNull(row(people, "陈磊"));
        assertNull(row(people, "刘娜"));
        assertEquals("示例机构", ((TextView) department.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("大气环境处", ((TextView) department.findViewById(R.id.tv_department_name)).getText().toString());

        // The click goes to ll_person inside the row; the id extra of the resulting intent names
        // the chosen person.
        TestApi.click(row(people, "陈磊").findViewById(R.id.ll_person));
        Intent toPerson = shadowOf(department).getNextStartedActivity();
        assertEquals(CommunicationPersonActivity.class.getName(), toPerson.getComponent().getClassName());
        assertEquals("m03", toPerson.getStringExtra("id"));
    }

    @Test
    public void subUnitsLeadToPeopleLevel() throws Exception {
        // Opens the company screen directly at type 1 with an empty id; each sub-unit tap below
        // raises type by one, from 1 to 2 to 3.
        Intent root = new Intent(RuntimeEnvironment.getApplication(), CommunicationCompanyActivity.class)
                .putExtra("type", 1).putExtra("id", "").putExtra("title", "示例机构");
        CommunicationCompanyActivity province = open(CommunicationCompanyActivity.class, root);
        ListView cities = (ListView) province.findViewById(R.id.lv_company2);
        TestApi.await(() -> item(cities, "郑州市生态环境局") != null);

        TestApi.click(item(cities, "郑州市生态环境局"));
        Intent toCity = shadowOf(province).getNextStartedActivity();
        assertEquals(2, toCity.getIntExtra("type", 0));
        CommunicationCompanyActivity city = open(CommunicationCompanyActivity.class, toCity);
        assertEquals("郑州市生态环境局", ((TextView) city.findViewById(R.id.tv_company_name1)).getText().toString());
        ListView districts = (ListView) city.findViewById(R.id.lv_company2);
        TestApi.await(() -> item(districts, "中原区分局") != null);
        // At the city level, departments sit in lv_company1 and sub-units in lv_company2, while at
        // the district level lv_company2 holds person rows.
        assertNotNull(item((ListView) city.findViewById(R.id.lv_company1), "郑州市局监测科"));

        TestApi.click(item(districts, "中原区分局"));
        Intent toDistrict = shadowOf(city).getNextStartedActivity();
        assertEquals(3, toDistrict.getIntExtra("type", 0));
        CommunicationCompanyActivity district = open(CommunicationCompanyActivity.class, toDistrict);
        // At type 3 the second section title is hidden.
        assertEquals(View.GONE, district.findViewById(R.id.tv_company_name2).getVisibility());
        View people = district.findViewById(R.id.lv_company2);
        TestApi.await(() -> row(people, "吴凡") != null);
        assertEquals("电话：13783500100", ((TextView) row(people, "郑洁").findViewById(R.id.tv_user_mobile)).getText().toString());

        TestApi.click(row(people, "吴凡").findViewById(R.id.ll_person));
        assertEquals("m09", shadowOf(district).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void searchActionOpensSearchWithTheKey() {
        CommunicationListActivity list = open(CommunicationListActivity.class, new Intent());
        EditText search = (EditText) list.findViewById(R.id.et_search);
        search.setText("处长");
        // Imitates the keyboard's search key; the search screen is started synchronously, so no
        // await is needed before reading the intent.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchPersonActivity.class.getName(), toSearch.getComponent().getClassName());
        assertEquals("处长", toSearch.getStringExtra("key"));

        TestApi.click(list.findViewById(R.id.ll_my_communication));
        assertEquals(MyCommunicationActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToMyContactsThenRemove() throws Exception {
        CommunicationListActivity list = open(CommunicationListActivity.class, new Intent());
        View root = list.findViewById(R.id.fl_fragment);
        // The row is awaited together with its add label, so the click below hits the add action
        // rather than delete.
        TestApi.await(() -> row(root, "李静") != null
                && ((TextView) row(root, "李静").findViewById(R.id.tv_add_book)).getText().toString().equals("添加\n联系人"));
        TestApi.click(row(root, "李静").findViewById(R.id.tv_add_book));
        TestApi.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Awaited separately, because the success toast alone does not show that the row's label
        // has been redrawn.
        TestApi.await(() -> ((TextView) row(root, "李静").findViewById(R.id.tv_add_book)).getText().toString().startsWith("删除"));

        // Built directly rather than from the home screen; it must list the newly added contact
        // next to one already saved for this user.
        MyCommunicationActivity mine = open(MyCommunicationActivity.class, new Intent());
        View rows = mine.findViewById(R.id.fl_fragment);
        TestApi.await(() -> row(rows, "李静") != null);
        assertNotNull(row(rows, "刘娜"));
        TestApi.await(() -> ((TextView) row(rows, "李静").findViewById(R.id.tv_add_book)).getText().toString().startsWith("删除"));

        TestApi.click(row(rows, "李静").findViewById(R.id.tv_add_book));
        // The vanishing row is the wait condition; the toast and the remaining contact are checked
        // only after the list has been redrawn.
        TestApi.await(() -> row(rows, "李静") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(rows, "刘娜"));
    }
}
