/*
 * Entity for tEduAssetClassify, keyed by acCode and shaped like AssetClassify. The translation
 * test expects E1 to be shown as '[e1]Edu'.
 */
package framework.modules.eduassetclassify.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 教育资产分类
 */
@Entity
@Table(name = "tEduAssetClassify")
public class EduAssetClassify {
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
