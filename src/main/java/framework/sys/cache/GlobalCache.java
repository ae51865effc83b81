/*
 * Static access to the four lookup services. Each call asks SpringContextUtil for the bean by name
 * and casts it, and nothing is kept here. It works only after a context has been handed to
 * SpringContextUtil, and the names must match the bean ids in the Spring configuration or the
 * lookup throws.
 */
package framework.sys.cache;

import framework.modules.assetclassify.bo.AssetClassifyBO;
import framework.modules.classify.bo.ClassifyBO;
import framework.modules.eduassetclassify.bo.EduAssetClassifyBO;
import framework.modules.organization.bo.OrganizationBO;
import framework.sys.context.SpringContextUtil;

/**
 * 全局服务入口：从Spring上下文取各基础数据的bo
 */
public class GlobalCache {
	public static ClassifyBO getClassifyService() {
		return (ClassifyBO) SpringContextUtil.getBean("classifyBO");
	}

	public static OrganizationBO getOrgService() {
		return (OrganizationBO) SpringContextUtil.getBean("organizationBO");
	}

	public static AssetClassifyBO getAssetClassifyService() {
		return (AssetClassifyBO) SpringContextUtil.getBean("assetClassifyBO");
	}

	public static EduAssetClassifyBO getEduAssetClassifyService() {
		return (EduAssetClassifyBO) SpringContextUtil.getBean("eduAssetClassifyBO");
	}
}
