/*
 * Method annotation kept at run time with one required string, so reflection on a method can read
 * its value.
 */
package framework.sys.context.applicationworker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 业务方法标识
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodID {
	String value();
}
