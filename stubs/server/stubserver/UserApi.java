/** Stand-in for the app's API server, part of {@link stubserver.ApiServer}: the user endpoints of /wrywz/app/sysUser, from data/users.tsv and data/versions.tsv. */
package stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.find;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;

/**
 * 登录、验证码、更换手机号、修改密码、版本更新。Users (userId, loginName, password, phone, name)
 * log in with their loginName or phone; phone and password changes last while the server runs.
 */
public class UserApi {

    static final String PATH = "/wrywz/app/sysUser/";

    public final List<Map<String, String>> users;
    public final List<Map<String, String>> versions;
    /** 已发出的验证码：手机号 -> 验证码 */
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    UserApi(ApiServer server) throws IOException {
        users = server.table("users.tsv");
        versions = server.table("versions.tsv");
        server.route(PATH + "login", this::login);
        server.route(PATH + "getCode", this::getCode);
        server.route(PATH + "updateTel", this::updateTel);
        server.route(PATH + "updatePassword", this::updatePassword);
        server.route(PATH + "versionUpdate1", this::versionUpdate1);
    }

    /** The user of the id, or null. */
    public Map<String, String> user(String userId) {
        return find(users, "userId", userId);
    }

    // loginName, password -> data.userId
    String login(ApiServer.Request q) {
        String name = q.get("loginName");
        if (name.isEmpty() || q.get("password").isEmpty()) {
            return fail("请输入账号和密码");
        }
        Map<String, String> u = find(users, "loginName", name);
        if (u == null) {
            u = find(users, "phone", name);
        }
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.get("password").equals(q.get("password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", obj("userId", u.get("userId")));
    }

    // telephone -> data.code, remembered for that phone
    String getCode(ApiServer.Request q) {
        String phone = q.get("telephone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        return ok("验证码已发送", obj("code", code));
    }

    // userId, password, newPhone, code
    String updateTel(ApiServer.Request q) {
        Map<String, String> u = user(q.get("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.get("password").equals(q.get("password"))) {
            return fail("登录密码错误");
        }
        String phone = q.get("newPhone");
        if (q.get("code").isEmpty() || !q.get("code").equals(codes.get(phone))) {
            return fail("验证码错误");
        }
        Map<String, String> other = find(users, "phone", phone);
        if (other != null && other != u) {
            return fail("该手机号已被使用");
        }
        u.put("phone", phone);
        codes.remove(phone);
        return ok("修改成功", null);
    }

    // userId, oldPassword, newPassword
    String updatePassword(ApiServer.Request q) {
        Map<String, String> u = user(q.get("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.get("password").equals(q.get("oldPassword"))) {
            return fail("原密码错误");
        }
        if (q.get("newPassword").isEmpty()) {
            return fail("新密码不能为空");
        }
        u.put("password", q.get("newPassword"));
        return ok("修改成功", null);
    }

    // the newest android record; androidVersion int, androidIsUpdate boolean (Gson into VersionBean)
    String versionUpdate1(ApiServer.Request q) {
        Map<String, String> newest = null;
        for (Map<String, String> v : versions) {
            if ("android".equals(v.get("appType")) && (newest == null
                    || Integer.parseInt(v.get("androidVersion")) > Integer.parseInt(newest.get("androidVersion")))) {
                newest = v;
            }
        }
        if (newest == null) {
            return fail("暂无版本信息");
        }
        Map<String, Object> data = obj();
        data.putAll(newest);
        data.put("androidVersion", Integer.parseInt(newest.get("androidVersion")));
        data.put("androidIsUpdate", Boolean.parseBoolean(newest.get("androidIsUpdate")));
        data.put("isNewRecord", false);
        return ok(data);
    }
}
