/*
 * Describes one news item and derives an item type from its image list; a multi-type list adapter
 * reads this type to choose a layout.
 */
package cn.melvirio.wuranyuan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class EnvironmentalDynamicList implements Serializable, MultiItemEntity {

    public String infoid;
    public String topic;
    public String origin;
    public String time;
    public List<String> imgs;

    /**
     * 0: no images, 1: a single image, 2: several images
     */
    @Override
    public int getItemType() {
        // Checks only for null and for size one: null gives 0 and one image gives 1, while any
        // other size gives 2, so three images give 2 and an empty list also gives 2.
        if (imgs != null) {
            if (imgs.size() == 1) {
                return 1;
            }
            return 2;
        } else {
            return 0;
        }
    }
}
