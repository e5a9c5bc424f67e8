package briroro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the adapter class be found reflectively on a type or a field. Because
 * value is a Class<?>, any class compiles here.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface UseAdapter {

    /**
     * The type adapter to use when serializing/deserializing the target of this annotation.
     */
    Class<?> value();

    /**
     * If the type adapter should be {@linkplain TypeAdapter#nullSafe() null-safe}. Defaults
     * to {@code true}.
     */
    boolean nullSafe() default true;
}
