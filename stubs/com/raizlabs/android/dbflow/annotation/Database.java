// Stands in for DBFlow 4.x's @Database (not served), written for the project's database class
// (global.DatabaseConfig). It only marks the class; the name and version reach the library
// through the DatabaseDefinition subclass that registers the tables (see FlowManager).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Database {

    String name() default "";

    int version();
}
