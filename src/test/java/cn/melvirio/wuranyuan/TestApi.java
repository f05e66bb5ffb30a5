package cn.melvirio.wuranyuan;

import java.io.IOException;

import stubserver.ApiServer;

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
        String running = System.getProperty("stubserver.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        int port;
        try {
            port = new ApiServer(ApiServer.defaultDataDir()).start(0);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("stubserver.port", String.valueOf(port));
        return port;
    }
}
