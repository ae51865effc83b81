/*
 * Runtime field annotation read by reflection: ref selects the lookup, stdcode and customvalue
 * default to empty, and customvalue holds pairs split on '##', each written as 'value,display'.
 */
package framework.sys.foreignkeytranslation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 引用类型字段注解：字段的值按ref译码后写入同名加Display的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FK {
	Ref ref();

	String stdcode() default "";

	/**
	 * Ref.CustomHandle的自定义值，如"1,是##0,否"
	 */
	String customvalue() default "";
}
