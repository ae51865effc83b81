/*
 * Holds the settings for one @FK field: its Ref, stdcode, custom values, the field's read method
 * and the write method of its Display field. Only ref and the two methods have getters. The
 * package-private customvalueHM is filled and read by code in this package; FKTranslationTest
 * reads it directly and expects '1,Yes##0,No' as {1=Yes, 0=No}.
 */
package framework.sys.foreignkeytranslation;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 一个引用类型字段的配置
 */
public class ForeignkeyBean {
	private Ref ref;
	private String stdcode;
	private String customvalue;
	/**
	 * 分解后的自定义值，key为值，value为显示
	 */
	HashMap<String, String> customvalueHM = null;
	private Method fieldReadMethod;
	private Method displayFieldWriteMethod;

	public Ref getRef() {
		return ref;
	}

	public void setRef(Ref ref) {
		this.ref = ref;
	}

	public void setStdcode(String stdcode) {
		this.stdcode = stdcode;
	}

	public void setCustomvalue(String customvalue) {
		this.customvalue = customvalue;
	}

	public Method getFieldReadMethod() {
		return fieldReadMethod;
	}

	public void setFieldReadMethod(Method fieldReadMethod) {
		this.fieldReadMethod = fieldReadMethod;
	}

	public Method getDisplayFieldWriteMethod() {
		return displayFieldWriteMethod;
	}

	public void setDisplayFieldWriteMethod(Method displayFieldWriteMethod) {
		this.displayFieldWriteMethod = displayFieldWriteMethod;
	}
}
