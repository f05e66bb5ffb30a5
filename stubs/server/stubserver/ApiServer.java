/** Stand-in for the app's API server (port 8118 on the hosts the code names; not reachable here): only the endpoints this app calls. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server: port 8118's three web apps /wrywz, /wrykqzl, /wrywry. Runs on the JDK's com.sun.net.httpserver; the app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so a request arrives with the app's absolute URL and is routed on
 * its path alone. Parameters come from the query string and a form-encoded body. Every answer is
 * the envelope {"status":true|false,"msg":"...","data":...}, computed from the tables in
 * stubs/server/data and the request.
 * <p>
 * Adding an endpoint: in a module class (like {@link UserApi}) call
 * {@code server.route("/wrywz/app/...", this::handler)}; a new module gets one line in the
 * constructor below. Tables are TSV files read with {@link #table(String)}.
 * <p>
 * Images the tables name (/uploadfiles/...) are served from the files under that path in the
 * data directory.
 * <p>
 * Start: {@code java -cp <classes> stubserver.ApiServer <port> [dataDir]}.
 */
public class ApiServer {

    /** One endpoint: answers a request with a JSON body, usually {@link #ok} or {@link #fail}. */
    public interface Route {
        String answer(Request q) throws Exception;
    }

    /** The path, method and parameters of one request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter's value, "" when absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    public final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;

    // 各模块
    public final RegionApi regions;
    public final UserApi users;
    public final ContactsApi contacts;
    public final ContentApi content;
    public final PollutionData pollution;
    public final CompanyApi companies;
    public final AirApi air;
    public final ColumnsApi columns;
    public final PollutionTableApi pollutionTables;
    public final PollutionIndexApi pollutionIndex;
    public final PollutionCountyApi counties;

    public ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        regions = new RegionApi(this);
        users = new UserApi(this);
        contacts = new ContactsApi(this);
        content = new ContentApi(this);
        pollution = new PollutionData(this);
        companies = new CompanyApi(this);
        air = new AirApi(this);
        columns = new ColumnsApi(this);
        pollutionTables = new PollutionTableApi(this);
        pollutionIndex = new PollutionIndexApi(this);
        counties = new PollutionCountyApi(this);
    }

    /** Registers the handler of a path such as "/wrywz/app/sysUser/login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts listening on the port (0 = a free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        // 经代理时请求行是绝对地址，只取路径
        Request q = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        parseForm(ex.getRequestURI().getRawQuery(), q.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q.params);
        }
        // 数据表里写的站内图片：data 下同一路径的文件，没有的走下面的 404
        File image = new File(dataDir, q.path);
        if (q.path.startsWith("/uploadfiles/") && image.isFile()) {
            byte[] bytes = Files.readAllBytes(image.toPath());
            System.err.println("[stubserver] " + q.method + " " + q.path + " -> 200");
            ex.getResponseHeaders().set("Content-Type", q.path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.getResponseBody().close();
            return;
        }
        Route route = routes.get(q.path);
        int code = 200;
        String body;
        if (route == null) {
            code = 404;
            body = fail("接口不存在: " + q.path);
        } else {
            try {
                body = route.answer(q);
            } catch (NumberFormatException e) {
                body = fail("参数格式错误: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                body = fail("服务器错误: " + e);
            }
        }
        System.err.println("[stubserver] " + q.method + " " + q.path + " " + q.params.keySet() + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ********************************* 应答 *********************************

    /** {"status":true,"msg":"","data":data} */
    public static String ok(Object data) {
        return ok("", data);
    }

    public static String ok(String msg, Object data) {
        return envelope(true, msg, data);
    }

    /** {"status":false,"msg":msg} */
    public static String fail(String msg) {
        return envelope(false, msg, null);
    }

    private static String envelope(boolean status, String msg, Object data) {
        Map<String, Object> m = obj("status", status, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return json(m);
    }

    /** An ordered JSON object from key, value, key, value... */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Rows of one page; pageIndex counts from 1, an empty or absent size means all rows. */
    public static <T> List<T> page(List<T> rows, String pageIndex, String pageSize) {
        if (pageSize == null || pageSize.trim().isEmpty()) {
            return rows;
        }
        int size = Integer.parseInt(pageSize.trim());
        int index = pageIndex == null || pageIndex.trim().isEmpty() ? 1 : Integer.parseInt(pageIndex.trim());
        long from = (long) (Math.max(index, 1) - 1) * size;
        if (size <= 0 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    /** JSON text of maps, collections, strings, numbers, booleans and null. */
    public static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object e : (Collection<?>) o) {
                sb.append(sep);
                write(sb, e);
                sep = ",";
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }

    // ********************************* 数据表 *********************************

    /**
     * Rows of data/&lt;name&gt;: a TSV file whose first line names the columns; empty lines and
     * lines starting with # are skipped, "\n" in a cell is a line break. Rows are mutable maps,
     * so writes change the table while the server runs.
     */
    public List<Map<String, String>> table(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                new FileInputStream(new File(dataDir, name)), StandardCharsets.UTF_8))) {
            String[] head = null;
            for (String line; (line = r.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                if (head == null) {
                    head = cells;
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < head.length; i++) {
                    row.put(head[i], i < cells.length ? cells[i].replace("\\n", "\n") : "");
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose column equals the value, or null. */
    public static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The data directory: -Dstubserver.data, else stubs/server/data under the working directory. */
    public static File defaultDataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    /** args: port [dataDir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8118;
        File data = args.length > 1 ? new File(args[1]) : defaultDataDir();
        port = new ApiServer(data).start(port);
        System.err.println("[stubserver] listening on 127.0.0.1:" + port + ", data " + data.getAbsolutePath());
    }
}
