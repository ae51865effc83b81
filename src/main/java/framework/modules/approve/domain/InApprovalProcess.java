/*
 * Hibernate entity for one node of an internal approval path, stored in tInApprovalProcess. Nodes
 * of a path share inApprovalPathPK and are ordered by processCode, and the BO tests expect codes
 * 0, 1, 2 with no gaps after each add, move or delete.
 */
package framework.modules.approve.domain;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 内部审批路径审批节点
 */
@Entity
@Table(name = "tInApprovalProcess")
public class InApprovalProcess {
	/**
	 * When pk is null on save, Hibernate's uuid generator assigns a generated string key.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	private String pk;
	private String inApprovalPathPK;// 所属内部审批路径
	private Double processCode;// 排序码
	/**
	 * The tests use 'End', 'NoCondition' and 'Condition', and they expect a modify to keep
	 * condition only with 'Condition' and to store it empty otherwise.
	 */
	private String nextCondition;
	private String condition;
	private String itemName;
	private String approvalRole;// '2'审核，'3'审批
	/**
	 * In the tests, getApprovalRole matches nodes on busitype and orgSysCode, together with
	 * approvalRole.
	 */
	private String busitype;
	private String orgSysCode;

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getInApprovalPathPK() {
		return inApprovalPathPK;
	}

	public void setInApprovalPathPK(String inApprovalPathPK) {
		this.inApprovalPathPK = inApprovalPathPK;
	}

	public Double getProcessCode() {
		return processCode;
	}

	public void setProcessCode(Double processCode) {
		this.processCode = processCode;
	}

	public String getNextCondition() {
		return nextCondition;
	}

	public void setNextCondition(String nextCondition) {
		this.nextCondition = nextCondition;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getApprovalRole() {
		return approvalRole;
	}

	public void setApprovalRole(String approvalRole) {
		this.approvalRole = approvalRole;
	}

	public String getBusitype() {
		return busitype;
	}

	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}

	public String getOrgSysCode() {
		return orgSysCode;
	}

	public void setOrgSysCode(String orgSysCode) {
		this.orgSysCode = orgSysCode;
	}
}
