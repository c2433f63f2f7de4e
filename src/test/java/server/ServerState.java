package server;

/**
 * Test-only access to the server stand-in's state, to arrange what a test needs on the server side.
 */
public final class ServerState {
    private ServerState() {
    }

    /** Sets field on the rows of table whose key has the value. */
    public static void set(StubServer server, String table, String key, String value, String field, Object fieldValue) {
        for (Rec r : server.state.where(table, key, value)) {
            r.put(field, fieldValue);
        }
    }

    /** The field of the last row of table whose key has the value; null when there is none. */
    public static String get(StubServer server, String table, String key, String value, String field) {
        java.util.List<Rec> rows = server.state.where(table, key, value);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).s(field);
    }

    /** Runs meanwhile while the server holds its answers back, as a far server would. */
    public static void holding(StubServer server, Runnable meanwhile) {
        synchronized (server.state) {
            meanwhile.run();
        }
    }

    /** Removes the rows of table whose key has the value. */
    public static void remove(StubServer server, String table, String key, String value) {
        server.state.t(table).removeAll(server.state.where(table, key, value));
    }

    /** Adds a row to table, given as field, value, field, value ... */
    public static void add(StubServer server, String table, Object... fieldsAndValues) {
        server.state.add(table, Rec.of(fieldsAndValues));
    }
}
