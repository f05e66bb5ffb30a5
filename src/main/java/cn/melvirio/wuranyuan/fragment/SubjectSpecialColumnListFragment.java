/*
 * Builds its list locally instead of from a server. setUrl and setParams return null, and
 * filterResponse ignores the json it is given. Instead it creates 15 entries with fixed text and
 * image URLs for each of pages 1 to 3, and returns an empty list from page 4 on. The category name
 * given at construction is handed to SubjectSpecialColumnListAdapter, which draws the rows.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.wuranyuan.adapter.SubjectSpecialColumnListAdapter;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumnList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SubjectSpecialColumnListFragment extends BaseRecyclerFragment<SubjectSpecialColumnList> {

    private String category_id;
    /**
     * Passed to the adapter in initAdapter. The no-argument constructor leaves it null.
     */
    private String category_name;

    public SubjectSpecialColumnListFragment() {

    }


    public SubjectSpecialColumnListFragment(String category_id,
                                            String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }


    @Override
    public RecyclerView.LayoutManager initLayoutManager() {

        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {

        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<SubjectSpecialColumnList, BaseViewHolder> initAdapter() {

        return new SubjectSpecialColumnListAdapter(dataList, category_name);
    }

    @Override
    public List<SubjectSpecialColumnList> filterResponse(String json) {
        List<SubjectSpecialColumnList> dataList = new ArrayList<>();
        // Pages 1 to 3 are filled. Any pageindex of 4 or more yields an empty list.
        if (pageindex < 4) {
            for (int i = 0; i < 15; i++) {
                SubjectSpecialColumnList columnList = new SubjectSpecialColumnList();
                // Ids step by 10 per page while each page holds 15 entries. Page 1 gives 1 to 15,
                // and page 2 gives 11 to 25.
                columnList.id = String.valueOf((pageindex - 1) * 10 + i + 1);
                columnList.title = "行政处罚决定书示例化工有限公司";
                columnList.author = "示例环保机构";
                columnList.add_time = "2017-10-09 14:04:04";
                columnList.imageList = new ArrayList<>();
                // i % 3 + 1 cycles 1, 2, 3. So i=0 gets no image, i=1 gets one, i=2 gets three,
                // and i=3 starts over with none.
                switch (i % 3 + 1) {
                    case 1:
                        break;
                    case 2:
                        columnList.imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538026566789&di=0ade7ba21ae381bc867cb2208e18a1e5&imgtype=0&src=http%3A%2F%2Fimg67.chem17.com%2F9%2F20170524%2F636312188946328013190.jpg");
                        break;
                    case 3:
                        columnList.imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538026582211&di=6081daf073ce1dbecfe922582ba4e403&imgtype=0&src=http%3A%2F%2Floobo.cn%2Fup_files%2Fnews%2F20140827163640_98232.jpg");
                        columnList.imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538026589692&di=ae2d6ac9b1c887a12b7990b99780e521&imgtype=0&src=http%3A%2F%2Fpic.5tu.cn%2Fuploads%2Fallimg%2F1108%2F311202229490.jpg");
                        columnList.imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538621422&di=8d9945c1e7e3ea9b125cb9f0ef833432&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.51test.net%2Fuploadfile%2Fimages%2F2018%2F0628%2F15301755823130765.jpg");
                        break;
                }
                dataList.add(columnList);
            }
        }
        return dataList;
    }

    @Override
    public Map<String, String> setParams() {
        // Returns null; no request parameters are built here.
        return null;
    }

    @Override
    public String setUrl() {
        // Returns null; no endpoint is used, since the entries come from filterResponse.
        return null;
    }
}
