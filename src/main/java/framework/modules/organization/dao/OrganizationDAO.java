package framework.modules.organization.dao;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;
import framework.modules.organization.domain.Organization;

/**
 * 组织机构dao
 */
public class OrganizationDAO extends GenericHibernateDaoSupport<Organization> {
}
