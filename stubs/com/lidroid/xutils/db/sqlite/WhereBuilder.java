package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for xUtils' WhereBuilder: a WHERE clause built from (column, operator, value) terms.
 * Values are kept apart and bound as parameters by DbUtils.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    WhereBuilder group(String connector, WhereBuilder inner) {
        if (inner.sql.length() == 0) {
            return this;
        }
        if (sql.length() > 0) {
            sql.append(' ').append(connector).append(' ');
        }
        sql.append('(').append(inner.sql).append(')');
        args.addAll(inner.args);
        return this;
    }

    private WhereBuilder append(String connector, String columnName, String op, Object value) {
        if (sql.length() > 0 && connector != null) {
            sql.append(' ').append(connector).append(' ');
        }
        sql.append('"').append(columnName).append('"');
        String operator = op.trim();
        if (value == null && ("=".equals(operator) || "==".equals(operator))) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(operator) || "<>".equals(operator))) {
            sql.append(" IS NOT NULL");
        } else {
            // Each non-null value binds as one "?", whereas xUtils' WhereBuilder expands IN and
            // BETWEEN operands into several values.
            sql.append(' ').append(operator).append(" ?");
            args.add(value);
        }
        return this;
    }

    /**
     * Counts bound values, so an IS NULL term adds none; xUtils counts the where terms instead.
     */
    public int getWhereItemSize() {
        return args.size();
    }

    /** The clause with a "?" for each value, or "" when empty. */
    public String toSql() {
        return sql.toString();
    }

    /** The values in the order of their "?" placeholders. */
    public List<Object> getArgs() {
        return Collections.unmodifiableList(args);
    }
}
