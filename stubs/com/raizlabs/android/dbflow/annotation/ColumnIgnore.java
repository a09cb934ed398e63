// Stands in for DBFlow 4.x's @ColumnIgnore (not served), written from its callers: model fields
// that are not table columns. It only marks the field; the generated tables list their columns.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ColumnIgnore {
}
