/*
 * Builds and caches, per entity class name, which fields carry @FK and how to translate them.
 * reloadFKConfig clears the static cache and loads every entity the Hibernate SessionFactory
 * knows; getFKFields and getFKFieldName serve from the cache and load a missing class on demand.
 * The cache starts null, so reloadFKConfig must run once before either getter. Each class yields
 * two views: field name to ForeignkeyBean, and Ref group to the set of field names.
 */
package framework.sys.foreignkeytranslation;

import framework.sys.context.SpringContextUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.context.ApplicationContext;

/**
 * 引用类型相关配置类
 */
public class FKConfig {
	/**
	 * 外键配置缓存
	 */
	private static HashMap<String, FKFieldInfo> fkData = null;// 缓冲器：key为实体类名，其值为该类的FKFieldInfo
	
	/**
	 * 重新装载引用类译码类
	 */
	public static void reloadFKConfig() {
		try {
			if (fkData == null) {
				fkData = new HashMap<String, FKFieldInfo>();
			} else {
				fkData.clear();
			}
			// 取数据库中的所有实体类名
			ApplicationContext appContext = SpringContextUtil.getApplicationContext();
			SessionFactory sf = (SessionFactory) appContext.getBean("sessionFactory");

			Map classMDMap = sf.getAllClassMetadata();
			Iterator it = classMDMap.values().iterator();
			ClassMetadata classMD = null;
			while (it.hasNext()) {
				classMD = (ClassMetadata) it.next();
				loadClassFKField(classMD.getEntityName());
			}

		} catch (Exception e) {
			// Any failure is printed and rethrown unchecked, so a cache cleared at the start may
			// be left only partly filled.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将指定的实体类中的引用类型字段装载
	 * 
	 * @param className
	 */
	private static void loadClassFKField(String className) throws ClassNotFoundException, IntrospectionException, RuntimeException {
		if (className == null || className.length() == 0) {
			return;
		}
		// 得到类Class
		Class clazz = Class.forName(className);
		// 解析其中声明的字段
		Field[] aryField = clazz.getDeclaredFields();
		FK fk = null;
		Ref ref = null;
		// 实体类的引用字段HashMap，key为字段名称,如：sssj;
		HashMap<String, ForeignkeyBean> fieldHM = null;
		// 实体类引用字段分组名称
		HashMap<Ref, HashSet<String>> classFKFieldsByGroup = null;
		HashSet<String> fieldSet = null;
		ForeignkeyBean fkBean = null;
		PropertyDescriptor pd = null;
		String strCustomValue = null;
		for (int i = 0; i < aryField.length; i++) {
			// 得到字段上的注解
			fk = aryField[i].getAnnotation(FK.class);
			// 不为空，表示存在
			if (fk != null) {
				// 得到属性所引用的ref
				ref = fk.ref();
				if (ref == null) {
					// 警告提示
					System.out.println("警告：类" + className + "的属性" + aryField[i].getName() + "的@FK缺少ref配置");
					continue;
				}

				fkBean = new ForeignkeyBean();
				fkBean.setRef(ref);
				fkBean.setStdcode(fk.stdcode());
				// 分解自定义值
				strCustomValue = fk.customvalue();
				fkBean.setCustomvalue(strCustomValue);
				if (strCustomValue != null && strCustomValue.length() > 0) {
					fkBean.customvalueHM = analysisCustomValue(strCustomValue);
				}
				// 得到字段的读取方法
				pd = new PropertyDescriptor(aryField[i].getName(), clazz);
				fkBean.setFieldReadMethod(pd.getReadMethod());
				try {
					// 得到字段的Display字段的写入方法
					pd = new PropertyDescriptor(aryField[i].getName() + "Display", clazz);
					fkBean.setDisplayFieldWriteMethod(pd.getWriteMethod());
				} catch (Exception e) {
					throw new RuntimeException("类" + className + "的属性" + aryField[i].getName() + "缺少相应的" + aryField[i].getName() + "Display字段");
				}

				// 将FK配置信息加入到fieldHM中
				if (fieldHM == null) {
					fieldHM = new HashMap<String, ForeignkeyBean>();
				}

				if (classFKFieldsByGroup == null) {
					classFKFieldsByGroup = new HashMap<Ref, HashSet<String>>();
				}
				// 存储到两个容器中
				// 1,以字段为key存储
				fieldHM.put(aryField[i].getName(), fkBean);
				// 2,以引用组为key存储
				fieldSet = classFKFieldsByGroup.get(ref);
				if (fieldSet == null) {
					fieldSet = new HashSet<String>();
					classFKFieldsByGroup.put(ref, fieldSet);
				}
				fieldSet.add(aryField[i].getName());
			}
		}

		// A class without @FK fields still gets an entry whose two maps are null, so the getters
		// return null for it and never retry loading.
		FKFieldInfo fkFieldInfo = new FKFieldInfo();
		fkFieldInfo.classFKFields = fieldHM;
		fkFieldInfo.classFKFieldsByGroup = classFKFieldsByGroup;

		fkData.put(className, fkFieldInfo);
	}

	public static HashMap<String, ForeignkeyBean> getFKFields(String className) {
		// 验证类名的合法性
		if (!validateClassName(className)) {
			return null;
		}
		// 查找内存，看是否已经存在字段的引用信息
		FKFieldInfo fkFieldInfo = fkData.get(className);
		if (fkFieldInfo != null) {
			return fkFieldInfo.classFKFields;
		}
		// 加载对应的class
		try {
			loadClassFKField(className);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// 得到加载好类信息
		fkFieldInfo = fkData.get(className);

		// On normal return loadClassFKField has stored an entry for this name, so the lookup finds
		// it, though its map may still be null.
		return fkFieldInfo.classFKFields;
	}

	/**
	 * Same cache-then-load path as getFKFields, returning the Ref-grouped view.
	 */
	public static HashMap<Ref, HashSet<String>> getFKFieldName(String className) {
		// 验证类名的合法性
		if (!validateClassName(className)) {
			return null;
		}
		// 查找内存，看是否已经存在字段的引用信息
		FKFieldInfo fkFieldInfo = fkData.get(className);
		if (fkFieldInfo != null) {
			return fkFieldInfo.classFKFieldsByGroup;
		}
		// 加载对应的class
		try {
			loadClassFKField(className);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// 得到加载好类信息
		fkFieldInfo = fkData.get(className);

		return fkFieldInfo.classFKFieldsByGroup;
	}

	/**
	 * 验证类名的有效性 只有以"framework."开头的类才被视为合法类名
	 * 
	 * @param className
	 * @return
	 */
	private static boolean validateClassName(String className) {
		if (className ==null || className.length() == 0) {
			return false;
		}
		return className.startsWith("framework.");
	}
	/**
	 * 分解自定义值
	 * @param customValue 自定义值
	 * @return
	 */
	private static HashMap<String, String> analysisCustomValue(String customValue){
		HashMap<String, String> customValueHM=new HashMap<String, String>(8);
		// Entries are split on "##", and each entry is split on commas into a key and a value:
		// "a,1##b,2" gives {a=1, b=2}. An entry without a comma throws
		// ArrayIndexOutOfBoundsException, parts after the second are ignored, and a repeated key
		// keeps the last value.
		String firstArr[]=customValue.split("##");
		int firstArrLen=firstArr.length;
		for (int i = 0; i < firstArrLen; i++) {
			String secArr[]=firstArr[i].split(",");
			customValueHM.put(secArr[0],secArr[1]);
		}
		return customValueHM;
	}

	/**
	 * 存储实体类中的外键配置及其他信息
	 */
	static class FKFieldInfo {
		HashMap<String, ForeignkeyBean> classFKFields = null;// class的所有引用类型字段及配置
		HashMap<Ref, HashSet<String>> classFKFieldsByGroup = null;// class的按照引用组分组后的所有引用类型字段
	}
}
