// Stands in for DBFlow 4.x's Select (not served), written from its callers:
// SQLite.select(...).from(Model.class).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select implements Query {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties != null ? properties : new IProperty[0];
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        if (properties.length == 0) {
            return "SELECT *";
        }
        // No DISTINCT or ALL qualifier is ever added here, unlike DBFlow's Select, whose
        // distinct() adds one.
        StringBuilder builder = new StringBuilder("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(properties[i].getQuery());
        }
        return builder.toString();
    }
}
