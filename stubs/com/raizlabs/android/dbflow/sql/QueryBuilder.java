// Stands in for DBFlow 4.x's QueryBuilder (not served), written from its callers: the generated
// tables normalise column names with quoteIfNeeded. The query classes of this stand-in also build
// their SQL with it, keeping every value as a bound argument behind a "?" placeholder.
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder {

    private final StringBuilder query = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    /** Appends a "?" placeholder and records value as its argument. */
    public QueryBuilder appendArgument(Object value) {
        query.append('?');
        arguments.add(value);
        return this;
    }

    public Object[] getArguments() {
        return arguments.toArray();
    }

    public String getQuery() {
        return query.toString();
    }

    /** Wraps name in backquotes unless it already is; null stays null. */
    public static String quoteIfNeeded(String name) {
        if (name == null || isQuoted(name)) {
            return name;
        }
        return "`" + name + "`";
    }

    /** Removes one pair of surrounding backquotes, if present. */
    public static String stripQuotes(String name) {
        return name != null && isQuoted(name) ? name.substring(1, name.length() - 1) : name;
    }

    private static boolean isQuoted(String name) {
        return name.length() >= 2 && name.startsWith("`") && name.endsWith("`");
    }
}
