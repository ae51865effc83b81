/*
 * Entity for tAssetClassify, keyed by acCode. The translation test expects code A1 to be shown as
 * its display code in brackets followed by its name, '[d1]n1'.
 */
package framework.modules.assetclassify.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 资产分类
 */
@Entity
@Table(name = "tAssetClassify")
public class AssetClassify {
	@Id
	private String acCode;
	private String acDisplayCode;
	private String acName;

	public String getAcDisplayCode() {
		return acDisplayCode;
	}

	public String getAcName() {
		return acName;
	}
}
