// Stands in for DBFlow 4.x's TypeConverter (not served), written from its callers: the project's
// JsonListConverter extends it and the generated tables hand it out for converted columns.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    /** Converts a model value to the value stored in the column. */
    public abstract DataClass getDBValue(ModelClass model);

    /** Converts a stored column value back to the model value. */
    public abstract ModelClass getModelValue(DataClass data);
}
