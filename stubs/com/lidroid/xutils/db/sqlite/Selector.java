package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for xUtils' Selector: which rows of an entity's table DbUtils.findAll/findFirst read
 * (conditions and order).
 */
public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    /** ANDs in the given clause as one bracketed term. */
    public Selector and(WhereBuilder where) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.group("AND", where);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    /** desc true sorts descending. */
    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** SELECT statement over the given table, with a "?" for each value of getArgs(). */
    public String toSql(String tableName) {
        // No LIMIT or OFFSET clause is ever produced, since this stub lacks the limit and offset
        // setters of xUtils' Selector.
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        return sql.toString();
    }

    public List<Object> getArgs() {
        if (whereBuilder == null) {
            return Collections.emptyList();
        }
        return whereBuilder.getArgs();
    }
}
