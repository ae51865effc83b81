package framework.modules.eduassetclassify.dao;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;
import framework.modules.eduassetclassify.domain.EduAssetClassify;

/**
 * 教育资产分类dao
 */
public class EduAssetClassifyDAO extends GenericHibernateDaoSupport<EduAssetClassify> {
}
