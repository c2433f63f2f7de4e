package org.litepal;

import java.util.List;

/**
 * Stand-in for LitePal's entry point: queries over the tables that LitePalSupport objects are saved
 * in.
 */
public class LitePal {

    private LitePal() {
    }

    /**
     * conditions[0] is an SQL condition with "?" placeholders, the rest are its values, e.g.
     * where("bookId = ?", id).
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return LitePalStore.find(modelClass, conditions);
        }
    }
}
