/*
 * Runtime annotation for types and methods; both attributes default to empty, so the menu can go
 * on the class and the operation on the method separately.
 */
package framework.sys.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志说明：类上写菜单，方法上写操作
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface LogOperate {
	String menu() default "";

	String operate() default "";
}
