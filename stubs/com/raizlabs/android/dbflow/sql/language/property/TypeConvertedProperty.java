// Stands in for DBFlow 4.x's TypeConvertedProperty (not served), written from its callers: the
// generated tables declare converter-backed columns with it, passing a getter that finds the
// table's TypeConverter. eq(value) converts the model value with that converter before binding.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
            TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    public Operator<V> eq(V value) {
        if (!convertToDB) {
            return super.eq(value);
        }
        return Operator.<V>op(getColumnQuery(), getter.getTypeConverter(getTable())).eq(value);
    }
}
