/*
 * Looks up an organisation by orgCode through the injected DAO's findById, which returns null when
 * no tOrganization row has that code.
 */
package framework.modules.organization.bo;

import framework.modules.organization.dao.OrganizationDAO;
import framework.modules.organization.domain.Organization;
import framework.sys.basemodule.bo.BOBase;

/**
 * 组织机构bo
 */
public class OrganizationBO extends BOBase<OrganizationDAO, Organization> {
	/**
	 * 按编码取组织机构，没有则返回null
	 */
	public Organization getVOByOrgCode(String code) {
		return entityDAO.findById(code);
	}
}
