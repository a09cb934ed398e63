// Stands in for DBFlow 4.x's Method (not served), written from its callers: ShoppingCartManager
// selects Method.sum(column).as("name"). A Method is the SQL function call over its properties;
// with no property it takes "*" (as in COUNT(*), used by SQLite.selectCountOf).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Method extends Property<Object> {

    public static Method sum(IProperty... properties) {
        return new Method("SUM", properties);
    }

    public Method(String methodName, IProperty... properties) {
        super(null, methodName + "(" + arguments(properties) + ")", null);
    }

    private static String arguments(IProperty[] properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(properties[i].getQuery());
        }
        return builder.toString();
    }
}
