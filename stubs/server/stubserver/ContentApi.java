/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the content endpoints of /wrywz/app (tCmsTChannel, tCmsTContent, tCmsTPages), from data/content-*.tsv. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * 环保动态、环境报告、通知公告与文章详情。Channels (channelcode, channelname, kind: dynamic, report,
 * water), articles (infoid, channelcode, topic, origin, time, imgs, content) and notices (infoid,
 * topic, origin, time, content); lists are newest first and paged by pageIndex/pageSize.
 */
public class ContentApi {

    static final String PATH = "/wrywz/app/";

    public final List<Map<String, String>> channels;
    public final List<Map<String, String>> articles;
    public final List<Map<String, String>> notices;

    ContentApi(ApiServer server) throws IOException {
        channels = server.table("content-channels.tsv");
        articles = newestFirst(server.table("content-articles.tsv"));
        notices = newestFirst(server.table("content-notices.tsv"));
        server.route(PATH + "tCmsTChannel/dynamiclist", this::dynamiclist);
        server.route(PATH + "tCmsTChannel/getArticleList", this::getArticleList);
        server.route(PATH + "tCmsTChannel/reportlist", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> c : channels("report")) {
                list.add(obj("channelcode", c.get("channelcode"), "channelname", c.get("channelname")));
            }
            return ok(list);
        });
        server.route(PATH + "tCmsTContent/reportDetail", this::reportDetail);
        server.route(PATH + "tCmsTChannel/noticelist", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> n : page(notices, q.get("pageIndex"), q.get("pageSize"))) {
                list.add(obj("infoid", n.get("infoid"), "id", n.get("infoid"), "channelname", n.get("topic"),
                        "title", n.get("topic"), "origin", n.get("origin"), "author", n.get("origin"),
                        "time", date(n), "add_time", n.get("time")));
            }
            return ok(list);
        });
        // 文章详情：News 为任一文章或公告，Report 只限报告，notice 只限公告
        server.route(PATH + "tCmsTPages/findOnePageNews", q -> {
            Map<String, String> a = find(articles, "infoid", q.get("infoid"));
            return article(q, a != null ? a : find(notices, "infoid", q.get("infoid")));
        });
        server.route(PATH + "tCmsTPages/findOnePageReport", q -> {
            Map<String, String> a = find(articles, "infoid", q.get("infoid"));
            return article(q, a != null && "report".equals(kind(a.get("channelcode"))) ? a : null);
        });
        server.route(PATH + "tCmsTPages/findOnePagenotice", q -> article(q, find(notices, "infoid", q.get("infoid"))));
    }

    // pageSize, pageIndex: data.cList 动态栏目；另带 channelcode: data.contentList 该栏目的文章
    String dynamiclist(ApiServer.Request q) {
        String code = q.get("channelcode");
        if (code.isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> c : page(channels("dynamic"), q.get("pageIndex"), q.get("pageSize"))) {
                list.add(obj("channelcode", c.get("channelcode"), "channelname", c.get("channelname")));
            }
            return ok(obj("cList", list));
        }
        if (find(channels, "channelcode", code) == null) {
            return fail("栏目不存在");
        }
        return ok(obj("contentList", articleList(code, q)));
    }

    // channelcode, pageSize, pageIndex: 栏目（或专题）的文章
    String getArticleList(ApiServer.Request q) {
        if (q.get("channelcode").isEmpty()) {
            return fail("请选择栏目");
        }
        return ok(articleList(q.get("channelcode"), q));
    }

    // channelcode, keyword（年份或标题中的字）, pageSize, pageIndex
    String reportDetail(ApiServer.Request q) {
        String code = q.get("channelcode");
        if (!"report".equals(kind(code))) {
            return fail("报告栏目不存在");
        }
        String keyword = q.get("keyword");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : articles) {
            if (a.get("channelcode").equals(code)
                    && (a.get("time").startsWith(keyword) || a.get("topic").contains(keyword))) {
                rows.add(a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : page(rows, q.get("pageIndex"), q.get("pageSize"))) {
            list.add(obj("infoid", a.get("infoid"), "id", a.get("infoid"), "channelname", a.get("topic"),
                    "title", a.get("topic"), "pubtime", date(a)));
        }
        return ok(list);
    }

    private List<Object> articleList(String code, ApiServer.Request q) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : articles) {
            if (a.get("channelcode").equals(code)) {
                rows.add(a);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : page(rows, q.get("pageIndex"), q.get("pageSize"))) {
            Map<String, Object> item = obj("infoid", a.get("infoid"), "topic", a.get("topic"),
                    "origin", a.get("origin"), "time", date(a));
            if (!a.get("imgs").isEmpty()) {
                item.put("imgs", Arrays.asList(a.get("imgs").split(",")));
            }
            list.add(item);
        }
        return list;
    }

    /** 详情：一篇文章，两套字段名都给（topic/origin/time/content 与 title/author/add_time/contents） */
    private static String article(ApiServer.Request q, Map<String, String> a) {
        if (q.get("infoid").isEmpty()) {
            return fail("缺少文章编号");
        }
        if (a == null) {
            return fail("文章不存在");
        }
        return ok(Arrays.asList(obj("infoid", a.get("infoid"), "topic", a.get("topic"), "origin", a.get("origin"),
                "time", a.get("time"), "content", a.get("content"), "title", a.get("topic"),
                "author", a.get("origin"), "add_time", a.get("time"), "contents", a.get("content"))));
    }

    /** The channels of a kind, in table order. */
    public List<Map<String, String>> channels(String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if (c.get("kind").equals(kind)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The kind of the channel, or null when there is none. */
    public String kind(String channelcode) {
        Map<String, String> c = find(channels, "channelcode", channelcode);
        return c == null ? null : c.get("kind");
    }

    private static String date(Map<String, String> row) {
        return row.get("time").substring(0, 10);
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        rows.sort((a, b) -> b.get("time").compareTo(a.get("time")));
        return rows;
    }
}
