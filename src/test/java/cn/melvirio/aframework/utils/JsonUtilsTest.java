/*
 * Runs under Robolectric with a bare Application and checks how JsonUtils.parseJson turns the data
 * field of a status/msg/data envelope into a list of Item. An array gives one element per entry in
 * order, and a single object gives a one-element list. Null data, text that is not JSON, or a null
 * input each give an empty list instead of null.
 */
package cn.melvirio.aframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The data rule of the server envelope that JsonUtils.init(3, "status", "msg", "data") sets up:
 * data (array or object) becomes a list that is never null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    /**
     * Its public field names match the keys in the test JSON, and the assertions read them back.
     */
    public static class Item {
        public String id;
        public String name;
    }

    @Test
    public void dataArrayAndObjectBecomeLists() {
        List<Item> items = JsonUtils.parseJson(
                "{\"status\":true,\"msg\":\"\",\"data\":[{\"id\":\"1\",\"name\":\"郑州市\"},{\"id\":\"2\",\"name\":\"开封市\"}]}", Item.class);
        assertEquals(2, items.size());
        assertEquals("开封市", items.get(1).name);

        List<Item> one = JsonUtils.parseJson("{\"status\":true,\"data\":{\"id\":\"7\",\"name\":\"洛阳市\"}}", Item.class);
        assertEquals(1, one.size());
        assertEquals("7", one.get(0).id);

        assertTrue(JsonUtils.parseJson("{\"status\":true,\"data\":null}", Item.class).isEmpty());
        assertTrue(JsonUtils.parseJson("not json", Item.class).isEmpty());
        assertTrue(JsonUtils.parseJson(null, Item.class).isEmpty());
    }
}
