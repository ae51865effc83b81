/*
 * Looks up an education asset classification by passing the code to findById of the injected DAO,
 * which takes its entity class, EduAssetClassify, from the DAO's generic superclass.
 */
package framework.modules.eduassetclassify.bo;

import framework.modules.eduassetclassify.dao.EduAssetClassifyDAO;
import framework.modules.eduassetclassify.domain.EduAssetClassify;
import framework.sys.basemodule.bo.BOBase;

/**
 * 教育资产分类bo
 */
public class EduAssetClassifyBO extends BOBase<EduAssetClassifyDAO, EduAssetClassify> {
	/**
	 * 按编码取教育资产分类，没有则返回null
	 */
	public EduAssetClassify getEduAssetClassifyByAccode(String code) {
		return entityDAO.findById(code);
	}
}
