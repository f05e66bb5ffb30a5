/*
 * Feeds ParserUtils hand-written JSON answers and checks the status test and each way of reading
 * the data field into CityBean lists. Each parser gives an empty list, not an exception, for a
 * false status, a missing key or text that is not JSON.
 */
package cn.melvirio.wuranyuan.utils;

import android.app.Application;

import cn.melvirio.wuranyuan.bean.CityBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The response rules every screen rests on: the status envelope and the data parsers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserUtilsTest {

    /**
     * Two region rows, shared by the array, keyed-object and nested-array cases.
     */
    private static final String ROWS = "[{\"regioncode\":\"110000\",\"regionname\":\"北京市\"},"
            + "{\"regioncode\":\"120000\",\"regionname\":\"天津市\"}]";

    @Test
    public void statusEnvelope() {
        // A true status passes even when msg is empty and data is an empty array.
        assertTrue(ParserUtils.filterJson("{\"status\":true,\"msg\":\"\",\"data\":[]}"));
        assertFalse(ParserUtils.filterJson("{\"status\":false,\"msg\":\"用户不存在\"}"));
        // An empty answer and an HTML error page both fail, as does a false status.
        assertFalse(ParserUtils.filterJson(""));
        assertFalse(ParserUtils.filterJson("<html>502</html>"));
    }

    @Test
    public void dataAsArray() {
        List<CityBean> list = ParserUtils.parseJsonObect("{\"status\":true,\"data\":" + ROWS + "}", CityBean.class);
        assertEquals(2, list.size());
        assertEquals("天津市", list.get(1).regionname);
        // The same rows under a false status give an empty list, so the status is checked before
        // data is read.
        assertTrue(ParserUtils.parseJsonObect("{\"status\":false,\"data\":" + ROWS + "}", CityBean.class).isEmpty());
    }

    @Test
    public void dataAsObjectWithKey() {
        String answer = "{\"status\":true,\"data\":{\"cityList\":" + ROWS + "}}";
        List<CityBean> list = ParserUtils.parseJson(answer, CityBean.class, "cityList");
        assertEquals("110000", list.get(0).regioncode);
        // A key that is absent from data gives an empty list.
        assertTrue(ParserUtils.parseJson(answer, CityBean.class, "districtList").isEmpty());
        assertTrue(ParserUtils.parseJson("not json", CityBean.class, "cityList").isEmpty());
    }

    @Test
    public void dataAsNestedArraysAndAsOneObject() {
        String nested = "{\"status\":true,\"data\":[[{\"regioncode\":\"410000\",\"regionname\":\"河南省\"}]," + ROWS + "]}";
        // Index 1 picks the second inner array, the shared rows, so the Henan row at index 0 is
        // skipped.
        List<CityBean> list = ParserUtils.parseArrayKey(nested, CityBean.class, 1);
        assertEquals(2, list.size());
        assertEquals("天津市", list.get(1).regionname);
        // data here is one object, not an array, and comes back as a one-item list.
        list = ParserUtils.parseJsonObect1("{\"status\":true,\"data\":{\"regioncode\":\"410000\",\"regionname\":\"河南省\"}}", CityBean.class);
        assertEquals(1, list.size());
        assertEquals("河南省", list.get(0).regionname);
    }
}
