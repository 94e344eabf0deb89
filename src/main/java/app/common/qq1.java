/*
 * A field annotation read by reflection, which is why it has RUNTIME retention. ApiClient's field
 * naming checks it before any other naming annotation.
 */
package app.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON name of a model field, as the API spells it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface qq1 {
    String value();
}
