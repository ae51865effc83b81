/*
 * Looks up a classification by primary key through the DAO held by BOBase, using
 * HibernateTemplate.get on Classify.
 */
package framework.modules.classify.bo;

import framework.modules.classify.dao.ClassifyDAO;
import framework.modules.classify.domain.Classify;
import framework.sys.basemodule.bo.BOBase;

/**
 * 分类bo
 */
public class ClassifyBO extends BOBase<ClassifyDAO, Classify> {
	/**
	 * 按编码取分类，没有则返回null
	 */
	public Classify get_VOClassifyByCode(String code) {
		return entityDAO.findById(code);
	}
}
