package framework.modules.assetclassify.dao;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;
import framework.modules.assetclassify.domain.AssetClassify;

/**
 * 资产分类dao
 */
public class AssetClassifyDAO extends GenericHibernateDaoSupport<AssetClassify> {
}
