package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test-only reading of the server stand-in's tables, to see what the app left on the server.
 */
public final class DubRows {
    private DubRows() {
    }

    /** The rows of table whose key has the value (every row when key is null). */
    public static List<Map<String, Object>> of(StubServer server, String table, String key, String value) {
        return new ArrayList<Map<String, Object>>(key == null ? server.state.t(table) : server.state.where(table, key, value));
    }

    /** How many files the server holds under the path prefix. */
    public static long files(StubServer server, String prefix) {
        return server.state.files.keySet().stream().filter(path -> path.startsWith(prefix)).count();
    }
}
