package framework.modules.approve.dao;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;
import framework.modules.approve.domain.InApprovalProcess;

/**
 * 内部审批路径明细信息dao
 */
public class InApprovalProcessDAO extends GenericHibernateDaoSupport<InApprovalProcess> {
}
