package briroro;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that indicates this field or method is an alias of a particular field in a JSON object,
 * to be parsed into a Java type.
 *
 */
@SuppressWarnings("AnnotationAsSuperInterface")
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface FieldAlias {
    /**
     * Provide the exact name of the field from the JSON object to serialize into Java type. It can be different from
     * this field name.
     */
    String name();


    /**
     * A list of alternative names for this JSON object variable from a source.
     *
     */
    String[] alternates() default {};
}
