/*
 * Spring calls setApplicationContext when it creates this bean, and the context goes into a static
 * field that all callers share. A getBean call made before that throws NullPointerException, and a
 * later context that creates the bean replaces the earlier one.
 */
package framework.sys.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 保存Spring上下文，供非Spring管理的代码取bean
 */
public class SpringContextUtil implements ApplicationContextAware {
	private static ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) {
		SpringContextUtil.applicationContext = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
