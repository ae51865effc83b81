/*
 * Keeps the nodes of an internal approval path ordered by a numeric ProcessCode scoped to the
 * row's InApprovalPathPK. Add, delete and move all hand off to updateProcessCode, which reads the
 * current row's code and renumbers its siblings with SQL updates, so that row must still exist
 * when it runs: adding saves first and renumbers after, while deleting renumbers first. Two
 * read-only queries check a path for pending approvals and fetch item names by role.
 */
package framework.modules.approve.bo;

import framework.modules.approve.dao.InApprovalProcessDAO;
import framework.modules.approve.domain.InApprovalProcess;
import framework.sys.basemodule.bo.BOBase;
import framework.sys.context.applicationworker.MethodID;
import framework.sys.log.LogOperate;

/**
 * 内部审批路径明细信息管理bo
 */
@LogOperate(menu = "内部审批路径明细信息管理")
public class InApprovalProcessBO extends BOBase<InApprovalProcessDAO, InApprovalProcess> {

	/**
	 * 增加内审批路径审批节点
	 * 
	 * @param inApprovalProcess
	 *            要增加的内审批路径审批节点
	 * @param pk
	 *            当前行主键
	 * @param processCode
	 *            当前行的排序码
	 * @param btnName
	 *            "btn_addlast"为增加最后一个节点，"btn_addnext"为在当前节点后插入一个节点
	 */
	@MethodID("addNewInApprovalProcess")
	@LogOperate(operate = "新增内部审批路径审批节点")
	public void addNewInApprovalProcess_log_trans(InApprovalProcess inApprovalProcess, String pk, String processCode, String btnName) {
		// No current row means an empty path, so the node starts at 0 and updateProcessCode does
		// nothing.
		if (pk == null || pk.equals("")) {// 当路径信息一个节点也没有的情况
			inApprovalProcess.setProcessCode(0.0);
		} else if (btnName.equals("btn_addlast")) {// 正常增加最后一个记录情况
			// Saved at the passed code; updateProcessCode then lifts the current row and every
			// higher row by one, e.g. current row at 3: the new row stays at 3, the current row
			// goes to 4 and the old 4 goes to 5.
			inApprovalProcess.setProcessCode(Double.valueOf(processCode));
		} else if (btnName.equals("btn_addnext")) {// 在当前记录后增加一个记录情况
			// Takes the slot right after the current node, e.g. a current row at 2 gives the new
			// row code 3.
			inApprovalProcess.setProcessCode(Double.valueOf(processCode) + 1);
		}
		entityDAO.save(inApprovalProcess);
		this.updateProcessCode(pk, btnName);
	}

	/**
	 * 修改内审批路径审批节点
	 * 
	 * @param inApprovalProcess
	 *            要修改的内审批路径审批节点
	 */
	@MethodID("modifyInApprovalProcess")
	@LogOperate(operate = "修改内部审批路径审批节点")
	public void modifyInApprovalProcess_log_trans(InApprovalProcess inApprovalProcess) {
		// A null next condition throws here; with no condition or at the end of the path, leftover
		// condition text is blanked before the row is written.
		if (inApprovalProcess.getNextCondition().equals("NoCondition") || inApprovalProcess.getNextCondition().equals("End")) {
			inApprovalProcess.setCondition("");
		}
		entityDAO.attachDirty(inApprovalProcess);
	}

	/**
	 * 删除内审批路径审批节点
	 * 
	 * @param pk
	 *            当前行主键
	 */
	@MethodID("deleteInApprovalProcess")
	@LogOperate(operate = "删除内部审批路径审批节点")
	public void deleteInApprovalProcess_log_trans(String pk) {
		// Must come before the delete, since updateProcessCode loads this row to find its path and
		// code; later rows then drop by one, e.g. deleting 2 turns 3,4 into 2,3.
		this.updateProcessCode(pk, "btn_delete");
		entityDAO.executeSql("delete from tInApprovalProcess WHERE PK = ?", pk);
	}

	/**
	 * 移动内审批路径审批节点排序码
	 * 
	 * @param pk
	 *            当前行主键
	 * @param btnName
	 *            "btn_up"排序码向上移动，"btn_down"排序码向下移动
	 */
	@MethodID("moveInApprovalProcess")
	@LogOperate(operate = "移动内部审批路径审批节点")
	public void moveInApprovalProcess_log_trans(String pk, String btnName) {
		this.updateProcessCode(pk, btnName);
	}

	/**
	 * 更新内审批路径审批节点排序码
	 * 
	 * @param pk
	 *            当前行主键
	 * @param btnName
	 *            "btn_addlast"为增加最后一个节点，"btn_addnext"为在当前节点后插入一个节点，"btn_up"排序码向上移动，"btn_down"排序码向下移动,"btn_delete"删除节点
	 */
	private void updateProcessCode(String pk, String btnName) {
		InApprovalProcess jzInApprovalProcess;
		String inApprovalPathPK = "";
		String strSql = "";
		if ((pk != null) && !pk.equals("")) {
			jzInApprovalProcess = entityDAO.findById(pk);
			inApprovalPathPK = jzInApprovalProcess.getInApprovalPathPK();
			int processCodeInt = jzInApprovalProcess.getProcessCode().intValue();

			if (btnName.equals("btn_addlast")) {
				strSql = "update tInApprovalProcess set ProcessCode = ProcessCode + 1 where  (ProcessCode>" + processCodeInt + " or ( ProcessCode=" + processCodeInt + " and PK = ? )) and InApprovalPathPK = ?";
				entityDAO.executeSql(strSql, pk, inApprovalPathPK);
			} else if (btnName.equals("btn_addnext")) {
				// The PK found at code+1 is the only row at that code that the update below lifts;
				// if none is found, the empty string matches no row and only higher codes shift.
				strSql = "select PK from tInApprovalProcess where InApprovalPathPK = ? and ProcessCode = " + (processCodeInt + 1);
				Object nxProcessPK = entityDAO.executeFindUnique(strSql, inApprovalPathPK);
				String nextProcessPK = "";
				if (nxProcessPK != null) {
					nextProcessPK = nxProcessPK.toString();
				}
				strSql = "update tInApprovalProcess set ProcessCode = ProcessCode + 1 where (ProcessCode>" + (processCodeInt + 1) + " or ( ProcessCode=" + (processCodeInt + 1) + " and PK = ? )) and InApprovalPathPK = ?";
				entityDAO.executeSql(strSql, nextProcessPK, inApprovalPathPK);
			} else if (btnName.equals("btn_delete")) {
				strSql = "update tInApprovalProcess set ProcessCode = ProcessCode - 1 where ProcessCode>" + (processCodeInt) + "  and InApprovalPathPK = ?";
				entityDAO.executeSql(strSql, inApprovalPathPK);
			} else if (btnName.equals("btn_up")) {
				// Swaps with the neighbour below: the row at code-1 rises, then this row drops,
				// e.g. this row at 3 goes to 2 and the row at 2 goes to 3.
				strSql = "update tInApprovalProcess set ProcessCode = ProcessCode + 1 where ProcessCode = " + (processCodeInt - 1) + "  and InApprovalPathPK = ?";
				entityDAO.executeSql(strSql, inApprovalPathPK);
				String strSql2 = "update tInApprovalProcess set ProcessCode = ProcessCode - 1 where PK = ?";
				entityDAO.executeSql(strSql2, pk);
			} else if (btnName.equals("btn_down")) {
				// Mirror of the up case: the row at code+1 drops, then this row rises.
				strSql = "update tInApprovalProcess set ProcessCode = ProcessCode - 1 where ProcessCode = " + (processCodeInt + 1) + "  and InApprovalPathPK = ?";
				entityDAO.executeSql(strSql, inApprovalPathPK);
				String strSql2 = "update tInApprovalProcess set ProcessCode = ProcessCode + 1 where PK = ?";
				entityDAO.executeSql(strSql2, pk);
			}
		}
	}

	/**
	 * 判断是否可以修改或删除。如果有正在审批中的单据引用此审批路径则不能修改或删除。
	 * 
	 * @param pk
	 *            主键
	 * 
	 * @return true：可以修改或删除，false：不可以修改或删除
	 */
	@MethodID("ifCanMoidfyOrDelete")
	public boolean ifCanMoidfyOrDelete(String pk) {
		boolean return_flag = false;
		String strSql = "select count(*) from tApproval where ApprovalPathPK = ? and ApprovalPathLX = '0' and ApprovalStuts = '0'";
		// "待审"的审批单据
		Number count = (Number) entityDAO.executeFindUnique(strSql, pk);
		// Any matching approval row locks the path.
		if (count.intValue() == 0) {
			return_flag = true;
		}
		return return_flag;
	}

	/**
	 * Slot 0 holds the ItemName of the ApprovalRole '2' row and slot 1 that of the role '3' row,
	 * for the business type and org; each slot is empty when no row matches.
	 */
	@MethodID("getApprovalRole")
	public String[] getApprovalRole(String busitype, String orgCode) {
		String[] approvalRole = new String[2];
		String auditSQL = "select ItemName from tInApprovalProcess  where busitype = ? and ApprovalRole = '2' and OrgSysCode = ? ";
		String approvalSQL = "select ItemName from tInApprovalProcess  where busitype = ? and ApprovalRole = '3' and OrgSysCode = ? ";
		String audit = (String) entityDAO.executeFindUnique(auditSQL, busitype, orgCode);
		String approval = (String) entityDAO.executeFindUnique(approvalSQL, busitype, orgCode);
		if (audit == null) {
			audit = "";
		}
		if (approval == null) {
			approval = "";
		}

		approvalRole[0] = audit;
		approvalRole[1] = approval;

		return approvalRole;
	}
}
