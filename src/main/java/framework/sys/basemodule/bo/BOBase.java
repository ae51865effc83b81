/*
 * The generic bound ties the DAO's entity type to Entity, so AssetClassifyBO can only receive a
 * DAO for AssetClassify.
 */
package framework.sys.basemodule.bo;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;

/**
 * 业务对象基类，entityDAO由Spring注入
 */
public class BOBase<DAO extends GenericHibernateDaoSupport<Entity>, Entity> {
	protected DAO entityDAO;

	public void setEntityDAO(DAO entityDAO) {
		this.entityDAO = entityDAO;
	}
}
