package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test-only reads of the server stand-in's school tables (quizzes, homework, tasks, watches), to see
 * what a screen left on the server.
 */
public final class SchoolRows {
    private SchoolRows() {
    }

    /** Adds a row, given as JSON, to table, as the server keeps its own records. */
    public static void add(StubServer server, String table, String json) {
        synchronized (server.state) {
            server.state.add(table, (Rec) Rec.tree(StubServer.GSON.fromJson(json, Map.class)));
        }
    }

    /** Copies of the rows of table whose key has the value (all rows when key is null). */
    public static List<Map<String, Object>> of(StubServer server, String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (server.state) {
            for (Rec r : key == null ? server.state.t(table) : server.state.where(table, key, value)) {
                out.add(new java.util.LinkedHashMap<>(r));
            }
        }
        return out;
    }
}
