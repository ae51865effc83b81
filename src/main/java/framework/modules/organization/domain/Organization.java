/*
 * Entity for tOrganization, keyed by orgCode. Translation shows the display code in brackets
 * followed by the name, so 01 with 0101 and Finance becomes '[0101]Finance'.
 */
package framework.modules.organization.domain;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 组织机构
 */
@Entity
@Table(name = "tOrganization")
public class Organization {
	@Id
	private String orgCode;
	private String orgDisplayCode;
	private String orgName;

	public String getOrgDisplayCode() {
		return orgDisplayCode;
	}

	public String getOrgName() {
		return orgName;
	}
}
