// Stands in for DBFlow 4.x's @TypeConverter (not served), written from its caller: the project's
// JsonListConverter carries it. Without an annotation processor it only marks the class; the
// generated tables create and use their converters themselves.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface TypeConverter {
}
