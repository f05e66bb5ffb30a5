package cn.melvirio.wuranyuan;

import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;
import zm.http.volley.ZmVolley;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in (stubs/server) in this JVM, once, on a free port, and points the
 * app's http requests at it: http.proxyHost/http.proxyPort send every absolute URL the app names
 * (any host, port 8118) to the stand-in, which routes on the path.
 * <p>
 * The port is kept in the system property stubserver.port, so a test class loaded by another
 * Robolectric sandbox finds the running server instead of starting a second one.
 */
public final class TestApi {

    private TestApi() {
    }

    /** Starts the stand-in unless it runs already; returns its port. */
    public static synchronized int start() {
        // 本测试结束时取消 app 还在路上的请求（见 PendingRequestsListener）
        System.getProperties().put(PendingRequestsListener.CANCEL, (Runnable) () -> {
            // The queue is read when the test ends, because initVolley may have replaced it since
            // start.
            RequestQueue queue = ZmVolley.getRequestQueue();
            if (queue != null) {
                // Cancels every request in the queue, whatever its tag.
                queue.cancelAll(request -> true);
            }
        });
        // The cancel action is registered above, before this early return, so every test registers
        // it and not only the first.
        String running = System.getProperty("stubserver.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        int port;
        try {
            ApiServer server = new ApiServer(ApiServer.defaultDataDir());
            // Port 0 lets the system pick any free port.
            port = server.start(0);
            // The server is kept in the system properties because they are shared by every
            // sandbox's class loader. A static field would be separate per sandbox.
            System.getProperties().put("stubserver.server", server);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
        // These JDK properties apply only to http URLs. https requests are not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("stubserver.port", String.valueOf(port));
        return port;
    }

    /**
     * The verification code the stand-in last sent to the phone (the text message the user reads),
     * or null. The server object may come from another Robolectric sandbox: it is read by reflection.
     */
    public static String sentCode(String phone) {
        // Reads the private fields users and codes by reflection. Returns null if no code was sent
        // to the phone.
        Object users = ReflectionHelpers.getField(System.getProperties().get("stubserver.server"), "users");
        Map<String, String> codes = ReflectionHelpers.getField(users, "codes");
        return codes.get(phone);
    }

    /**
     * Taps the view as the user would, then runs the main looper: ButterKnife's click listeners
     * take no second click until the looper has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (where Volley delivers answers) until the condition holds, for at most
     * ten seconds; fails the test otherwise. Then it lets the app's other requests still on their
     * way arrive too, so that none of them is delivered into the next test.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A single ten-second deadline covers both the wait for the condition and the draining of
        // pending requests.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                // Draining stops at the deadline without failing the test.
                while (requestsPending() && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true at
            // the last moment still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the API stand-in within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Whether ZmVolley's queue still holds requests that have not been delivered. */
    private static boolean requestsPending() {
        RequestQueue queue = ZmVolley.getRequestQueue();
        if (queue == null) {
            return false;
        }
        // Volley's private set of undelivered requests. It is read under its own lock, which the
        // queue's threads also take.
        Set<?> current = ReflectionHelpers.getField(queue, "mCurrentRequests");
        synchronized (current) {
            return !current.isEmpty();
        }
    }

    /**
     * Runs the action with the network down: the proxy setting points at a port nobody listens on,
     * so the app's requests fail to connect. Waits for them to fail, then restores the proxy.
     */
    public static void offline(Runnable action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        int closed;
        // The socket is opened only to obtain a free port and is then closed, so nothing listens
        // on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            action.run();
            await(() -> !requestsPending());
        } finally {
            // Restored even if the action or the wait fails. start() must have run first, or port
            // is null and setProperty throws.
            System.setProperty("http.proxyPort", port);
        }
    }
}
