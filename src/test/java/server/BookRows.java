package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test-only reading of the server stand-in's state for the picture-book tests: the rows of a table
 * whose key has the value.
 */
public final class BookRows {
    private BookRows() {
    }

    /** Makes the server answer path with these bytes. */
    public static void serve(StubServer server, String path, byte[] body) {
        synchronized (server.state) {
            if (body == null) {
                server.state.files.remove(path);
            } else {
                server.state.files.put(path, body);
            }
        }
    }

    /** Runs what while the server holds back its answers. */
    public static void holding(StubServer server, Runnable what) {
        synchronized (server.state) {
            what.run();
        }
    }

    public static List<Map<String, Object>> where(StubServer server, String table, String key, String value) {
        synchronized (server.state) {
            return new ArrayList<Map<String, Object>>(server.state.where(table, key, value));
        }
    }
}
