package cn.melvirio.aframework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The server envelope rule that JsonUtils.init(3, "status", "msg", "data") sets up: a boolean
 * status decides success, and data (array or object) becomes a list that is never null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    public static class Item {
        public String id;
        public String name;
    }

    @After
    public void restore() {
        JsonUtils.init(3, "status", "msg", "data");
    }

    @Test
    public void booleanStatusDecidesSuccess() {
        JsonUtils.init(3, "status", "msg", "data");
        assertTrue(JsonUtils.filterJson("{\"status\":true,\"msg\":\"ok\",\"data\":[]}"));
        assertFalse(JsonUtils.filterJson("{\"status\":false,\"msg\":\"用户不存在\",\"data\":null}"));
        assertFalse(JsonUtils.filterJson("{\"msg\":\"no status\"}"));
        assertFalse(JsonUtils.filterJson(null));
        assertFalse(JsonUtils.filterJson(""));
        assertFalse(JsonUtils.filterJson("<html>502</html>"));
        assertEquals("用户不存在", JsonUtils.getMsg("{\"status\":false,\"msg\":\"用户不存在\"}"));
    }

    @Test
    public void dataArrayAndObjectBecomeLists() {
        JsonUtils.init(3, "status", "msg", "data");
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

    @Test
    public void initChangesTheKeys() {
        JsonUtils.init(1, "code", "message", "result");
        assertTrue(JsonUtils.filterJson("{\"code\":1,\"message\":\"\",\"result\":[]}"));
        assertFalse(JsonUtils.filterJson("{\"status\":true}"));
        assertEquals(1, JsonUtils.parseJson("{\"code\":1,\"result\":[{\"id\":\"3\"}]}", Item.class).size());
    }
}
