/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the contacts endpoints of /wrywz/app/Contacts, from data/contacts-*.tsv. */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

/**
 * 通讯录：机构树（contacts-offices.tsv: 单位 org 与部门 dept）、人员（contacts-people.tsv）、
 * 每个用户的常用联系人（contacts-mine.tsv），增删与次数在运行中改写。
 */
public class ContactsApi {

    static final String PATH = "/wrywz/app/Contacts/";

    public final List<Map<String, String>> offices;
    public final List<Map<String, String>> people;
    public final List<Map<String, String>> mine;
    private final UserApi users;

    ContactsApi(ApiServer server) throws IOException {
        offices = server.table("contacts-offices.tsv");
        people = server.table("contacts-people.tsv");
        mine = server.table("contacts-mine.tsv");
        users = server.users;
        server.route(PATH + "list", this::list);
        server.route(PATH + "getLinkman", this::getLinkman);
        server.route(PATH + "getMember", this::getMember);
        server.route(PATH + "getMyLinkMan", this::getMyLinkMan);
        server.route(PATH + "search", this::search);
        server.route(PATH + "getDetail", this::getDetail);
        server.route(PATH + "exists", this::exists);
        server.route(PATH + "addPeople", this::addPeople);
        server.route(PATH + "deletePeople", this::deletePeople);
        server.route(PATH + "addCount", this::addCount);
    }

    // parentId（空为根单位） -> [{level1List: 部门及人数, level2List: 下级单位, peopleList: 直属人员}]
    String list(ApiServer.Request q) {
        Map<String, String> org = q.get("parentId").isEmpty() ? find(offices, "parentId", "") : find(offices, "id", q.get("parentId"));
        if (org == null || !"org".equals(org.get("kind"))) {
            return fail("单位不存在");
        }
        List<Object> level1 = new ArrayList<>();
        List<Object> level2 = new ArrayList<>();
        for (Map<String, String> o : offices) {
            if (o.get("parentId").equals(org.get("id"))) {
                if ("dept".equals(o.get("kind"))) {
                    level1.add(obj("level1Id", o.get("id"), "level1Name", o.get("name"), "num", in(o.get("id")).size()));
                } else {
                    level2.add(obj("level2Id", o.get("id"), "level2Name", o.get("name")));
                }
            }
        }
        List<Object> peopleList = new ArrayList<>();
        for (Map<String, String> p : in(org.get("id"))) {
            peopleList.add(obj("sysMemberInfoId", p.get("sysMemberInfoId"), "name", p.get("name"),
                    "littleName", little(p), "title", p.get("title"), "phone", p.get("phone")));
        }
        List<Object> data = new ArrayList<>();
        data.add(obj("level1List", level1, "level2List", level2, "peopleList", peopleList));
        return ok(data);
    }

    // officeId -> 该部门（或单位）的人员
    String getLinkman(ApiServer.Request q) {
        if (q.get("officeId").isEmpty()) {
            return fail("请选择部门");
        }
        if (find(offices, "id", q.get("officeId")) == null) {
            return fail("部门不存在");
        }
        return ok(persons(in(q.get("officeId"))));
    }

    // userId -> 与该用户同部门的其他人员
    String getMember(ApiServer.Request q) {
        Map<String, String> me = find(people, "userId", q.get("userId"));
        if (q.get("userId").isEmpty() || me == null) {
            return fail("用户不存在");
        }
        List<Map<String, String>> list = in(me.get("officeId"));
        list.remove(me);
        return ok(persons(list));
    }

    // userId -> 常用联系人，联系次数多的在前
    String getMyLinkMan(ApiServer.Request q) {
        if (users.user(q.get("userId")) == null) {
            return fail("用户不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : mine) {
            if (m.get("userId").equals(q.get("userId"))) {
                rows.add(m);
            }
        }
        rows.sort((a, b) -> Integer.parseInt(b.get("count")) - Integer.parseInt(a.get("count")));
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : rows) {
            list.add(person(m.get("sysMemberInfoId")));
        }
        return ok(persons(list));
    }

    // keyWord -> 姓名、职务、电话或所在部门含关键字的人员
    String search(ApiServer.Request q) {
        String key = q.get("keyWord");
        if (key.isEmpty()) {
            return fail("请输入关键字");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : people) {
            String office = find(offices, "id", p.get("officeId")).get("name");
            if ((p.get("name") + p.get("title") + p.get("phone") + p.get("mobile") + office).contains(key)) {
                list.add(p);
            }
        }
        return ok(persons(list));
    }

    // sysMemberInfoId -> [该人员]
    String getDetail(ApiServer.Request q) {
        Map<String, String> p = person(q.get("sysMemberInfoId"));
        if (p == null) {
            return fail("联系人不存在");
        }
        List<Map<String, String>> list = new ArrayList<>();
        list.add(p);
        return ok(persons(list));
    }

    // sysMemberInfoId, userId -> status true：还不是常用联系人
    String exists(ApiServer.Request q) {
        String error = check(q);
        if (error != null) {
            return fail(error);
        }
        return mineRow(q) == null ? ok("未添加", null) : fail("已是常用联系人");
    }

    String addPeople(ApiServer.Request q) {
        String error = check(q);
        if (error != null) {
            return fail(error);
        }
        if (mineRow(q) != null) {
            return fail("已是常用联系人");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("userId", q.get("userId"));
        row.put("sysMemberInfoId", q.get("sysMemberInfoId"));
        row.put("count", "0");
        mine.add(row);
        return ok("添加成功", null);
    }

    String deletePeople(ApiServer.Request q) {
        String error = check(q);
        if (error != null) {
            return fail(error);
        }
        Map<String, String> row = mineRow(q);
        if (row == null) {
            return fail("不是常用联系人");
        }
        mine.remove(row);
        return ok("删除成功", null);
    }

    // userId, sysMemberInfoId（或 id）：常用联系人的联系次数加 1
    String addCount(ApiServer.Request q) {
        String id = q.get("sysMemberInfoId").isEmpty() ? q.get("id") : q.get("sysMemberInfoId");
        if (person(id) == null) {
            return fail("联系人不存在");
        }
        if (users.user(q.get("userId")) == null) {
            return fail("用户不存在");
        }
        Map<String, String> row = mineRow(q.get("userId"), id);
        if (row == null) {
            return fail("不是常用联系人");
        }
        row.put("count", String.valueOf(Integer.parseInt(row.get("count")) + 1));
        return ok(obj("count", Integer.parseInt(row.get("count"))));
    }

    /** The fault of a user/person request, or null. */
    private String check(ApiServer.Request q) {
        if (users.user(q.get("userId")) == null) {
            return "用户不存在";
        }
        return person(q.get("sysMemberInfoId")) == null ? "联系人不存在" : null;
    }

    private Map<String, String> mineRow(ApiServer.Request q) {
        return mineRow(q.get("userId"), q.get("sysMemberInfoId"));
    }

    private Map<String, String> mineRow(String userId, String id) {
        for (Map<String, String> m : mine) {
            if (m.get("userId").equals(userId) && m.get("sysMemberInfoId").equals(id)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, String> person(String id) {
        return id.isEmpty() ? null : find(people, "sysMemberInfoId", id);
    }

    /** The people directly in the office. */
    private List<Map<String, String>> in(String officeId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : people) {
            if (p.get("officeId").equals(officeId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** 头像文字：姓名的后两个字 */
    private static String little(Map<String, String> p) {
        String name = p.get("name");
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    /** Rows as CommunicationPerson reads them. */
    private static List<Object> persons(List<Map<String, String>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> p : list) {
            out.add(obj("sysMemberInfoId", p.get("sysMemberInfoId"), "name", p.get("name"), "littleName", little(p),
                    "title", p.get("title"), "phone", p.get("phone"), "mobile", p.get("mobile"), "email", p.get("email")));
        }
        return out;
    }
}
