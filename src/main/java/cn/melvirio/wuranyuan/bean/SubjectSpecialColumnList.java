/*
 * Serializable list row for topics and columns whose item type follows from how many images it
 * has.
 */
package cn.melvirio.wuranyuan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 专题/专栏列表
 *
 */
public class SubjectSpecialColumnList implements Serializable, MultiItemEntity {
    public String id;
    public String add_time;
    public String title;
    public String author;

    public List<String> imageList;

    /**
     * Returns 0 when imageList is null, 1 for exactly one image, and 2 otherwise, including an
     * empty list. A multi-item adapter reads this value to pick the row layout.
     */
    @Override
    public int getItemType() {
        if (imageList == null){
            return 0;
        }else if (imageList.size() == 1){
            return 1;
        }else {
            return 2;
        }
    }
}
