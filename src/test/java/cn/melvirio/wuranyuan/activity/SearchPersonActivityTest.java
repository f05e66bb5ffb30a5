/*
 * Checks person search. The screen opens with the keyword from the "key" extra, puts it in the
 * search box and lists matching people. The keyboard's search action and the search button each
 * run the search again with whatever text the box holds. Opening the screen and finding a row by
 * name use helpers from the contact list test, and a logged-in user id is stored before each test.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.melvirio.wuranyuan.activity.CommunicationListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索联系人：通讯录搜索框带来的关键字，搜索框的搜索键，空关键字。
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPersonActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
        // The stored user id is the contact list test's ZHANGWEI constant, so both tests search as
        // the same account.
        SpUtils.putData(RuntimeEnvironment.getApplication(), "user_id", CommunicationListActivityTest.ZHANGWEI);
    }

    private SearchPersonActivity open(String key) {
        return CommunicationListActivityTest.open(SearchPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchPersonActivity.class).putExtra("key", key));
    }

    @Test
    public void keywordFindsPeopleAndSearchActionSearchesAgain() throws Exception {
        SearchPersonActivity activity = open("处长");
        View list = activity.findViewById(R.id.rl_fragments);
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        // The keyword from the intent is copied into the search box at start.
        assertEquals("处长", search.getText().toString());
        // Waiting on one expected name shows the answer has arrived; the other present and absent
        // names are then checked at once.
        TestApi.await(() -> row(list, "李静") != null);
        assertNotNull(row(list, "张伟"));
        assertNotNull(row(list, "王强"));
        assertNull(row(list, "刘娜"));

        search.setText("郑州市局");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard search key. The
        // search must use the new text in the box, not the original extra.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApi.await(() -> row(list, "孙浩") != null);
        assertNotNull(row(list, "周婷"));
        // The new results replace the old ones rather than being appended.
        assertNull(row(list, "李静"));

        TestApi.click(row(list, "周婷").findViewById(R.id.ll_person));
        // The started activity receives the clicked person's id as "id".
        assertEquals("m08", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void emptyKeywordFindsNobody() throws Exception {
        SearchPersonActivity activity = open("欧阳");
        View list = activity.findViewById(R.id.rl_fragments);
        TestApi.await(() -> row(list, "欧阳明远") != null);

        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        // An empty box with the search button clears the list rather than listing everyone; the
        // wait ends once the earlier result is gone.
        TestApi.click(activity.findViewById(R.id.tv_search));
        TestApi.await(() -> row(list, "欧阳明远") == null);
    }
}
