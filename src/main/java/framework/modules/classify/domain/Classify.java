/*
 * Entity for tClassify, keyed by classifyCode. The translation test expects K1 to be shown by its
 * name alone, 'Office'.
 */
package framework.modules.classify.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 分类
 */
@Entity
@Table(name = "tClassify")
public class Classify {
	@Id
	private String classifyCode;
	private String classifyName;

	public String getClassifyName() {
		return classifyName;
	}
}
