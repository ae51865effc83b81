/*
 * Looks up an asset classification by primary key through findById on the DAO injected via BOBase,
 * so a lookup made before injection throws NullPointerException.
 */
package framework.modules.assetclassify.bo;

import framework.modules.assetclassify.dao.AssetClassifyDAO;
import framework.modules.assetclassify.domain.AssetClassify;
import framework.sys.basemodule.bo.BOBase;

/**
 * 资产分类bo
 */
public class AssetClassifyBO extends BOBase<AssetClassifyDAO, AssetClassify> {
	/**
	 * 按编码取资产分类，没有则返回null
	 */
	public AssetClassify getAssetClassifyDetailInfoByAccode(String code) {
		return entityDAO.findById(code);
	}
}
