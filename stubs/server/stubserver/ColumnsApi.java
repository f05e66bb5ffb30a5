/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: special topics, the knowledge base (repository) and the micro-matrix of /wrywz/app, from data/columns-*.tsv. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * 专题专栏（columns-topics.tsv，子栏目 columns-channels.tsv，文章 columns-articles.tsv 并入
 * {@link ContentApi#articles}，由 getArticleList、findOnePageNews 答复）、环保知库（分类树
 * columns-knowledge-categories.tsv 与文章 columns-knowledge-articles.tsv）、微矩阵（columns-matrix.tsv）。
 */
public class ColumnsApi {

    static final String PATH = "/wrywz/app/";

    public final List<Map<String, String>> topics;
    public final List<Map<String, String>> channels;
    public final List<Map<String, String>> categories;
    public final List<Map<String, String>> knowledge;
    public final List<Map<String, String>> matrix;

    ColumnsApi(ApiServer server) throws IOException {
        topics = server.table("columns-topics.tsv");
        channels = server.table("columns-channels.tsv");
        categories = server.table("columns-knowledge-categories.tsv");
        knowledge = server.table("columns-knowledge-articles.tsv");
        matrix = server.table("columns-matrix.tsv");
        // 专题文章与其他文章同表，新的在前
        server.content.articles.addAll(server.table("columns-articles.tsv"));
        server.content.articles.sort((a, b) -> b.get("time").compareTo(a.get("time")));
        server.route(PATH + "tCmsTChannel/speciallist", this::speciallist);
        server.route(PATH + "tCmsTChannel/speciallist2", this::speciallist2);
        server.route(PATH + "repository/categorylist", this::categorylist);
        server.route(PATH + "repository/searchArticle", this::searchArticle);
        server.route(PATH + "repository/articleDetail", this::articleDetail);
        server.route(PATH + "micromatrix/micromatrix", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> m : children("")) {
                list.add(obj("id", m.get("id"), "img", m.get("img"), "name", m.get("name")));
            }
            return ok(list);
        });
        server.route(PATH + "micromatrix/micromatrixnext", this::micromatrixnext);
    }

    // pageSize, pageIndex -> data.clist 专题
    String speciallist(ApiServer.Request q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> t : page(topics, q.get("pageIndex"), q.get("pageSize"))) {
            list.add(obj("code", t.get("code"), "topic", t.get("topic"), "image", t.get("image"), "infourl", t.get("infourl")));
        }
        return ok(obj("clist", list));
    }

    // channelcode（专题）, pageSize, pageIndex -> 子栏目；没有子栏目时 status:false
    String speciallist2(ApiServer.Request q) {
        String code = q.get("channelcode");
        if (find(topics, "code", code) == null) {
            return fail("专题不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if (c.get("code").equals(code)) {
                rows.add(c);
            }
        }
        if (rows.isEmpty()) {
            return fail("该专题没有子栏目");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> c : page(rows, q.get("pageIndex"), q.get("pageSize"))) {
            list.add(obj("channelcode", c.get("channelcode"), "channelname", c.get("channelname")));
        }
        return ok(list);
    }

    // categoryId（空为知库首页）-> channelList: 下级分类及各自的文章；contentList: 本分类的文章
    String categorylist(ApiServer.Request q) {
        String id = q.get("categoryId");
        if (!id.isEmpty() && find(categories, "id", id) == null) {
            return fail("分类不存在");
        }
        List<Object> channelList = new ArrayList<>();
        for (Map<String, String> c : categories) {
            if (c.get("parentId").equals(id)) {
                channelList.add(obj("id", c.get("id"), "channelName", c.get("name"), "contentList", articles(c.get("id"))));
            }
        }
        return ok(obj("channelList", channelList, "contentList", articles(id)));
    }

    // keyword -> 标题含关键字的文章（空关键字为全部）
    String searchArticle(ApiServer.Request q) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : knowledge) {
            if (a.get("title").contains(q.get("keyword"))) {
                list.add(obj("articleId", a.get("articleId"), "title", a.get("title")));
            }
        }
        return ok(list);
    }

    // articleId -> [一篇文章]
    String articleDetail(ApiServer.Request q) {
        if (q.get("articleId").isEmpty()) {
            return fail("缺少文章编号");
        }
        Map<String, String> a = find(knowledge, "articleId", q.get("articleId"));
        if (a == null) {
            return fail("文章不存在");
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("articleId", a.get("articleId"), "title", a.get("title"), "topic", a.get("title"),
                "origin", a.get("origin"), "time", a.get("time"), "content", a.get("content")));
        return ok(list);
    }

    // parentId, type（1 微信 2 微博）-> 下级的账号与分组
    String micromatrixnext(ApiServer.Request q) {
        String type = q.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("类型错误");
        }
        Map<String, String> parent = find(matrix, "id", q.get("parentId"));
        if (parent == null) {
            return fail("上级不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : children(parent.get("id"))) {
            if (m.get("type").equals(type)) {
                list.add(obj("id", m.get("id"), "name", m.get("name"), "img", m.get("img"),
                        "image_url", m.get("image_url"), "weixin_url", m.get("weixin_url"), "uid", m.get("uid")));
            }
        }
        return ok(list);
    }

    private List<Object> articles(String categoryId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : knowledge) {
            if (a.get("categoryId").equals(categoryId)) {
                list.add(obj("articleId", a.get("articleId"), "title", a.get("title")));
            }
        }
        return list;
    }

    private List<Map<String, String>> children(String parentId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : matrix) {
            if (m.get("parentId").equals(parentId)) {
                list.add(m);
            }
        }
        return list;
    }
}
