// Stand-in for ActiveAndroid's @Column: names the SQLite column that a Model field is stored in.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Required here; ActiveAndroid's name defaults to empty, which means the field's own name.
     */
    String name();
}
