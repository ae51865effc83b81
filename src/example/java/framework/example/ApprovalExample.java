/*
 * Drives an approval path and foreign-key translation the way a caller would. It starts the Spring
 * context from applicationContext.xml, takes the InApprovalProcessBO bean and a JdbcTemplate on
 * the same DataSource, edits path P1 through the BO, and reads the rows back with plain SQL
 * ordered by ProcessCode. It then inserts lookup rows and passes a list of Row objects to
 * FKOper.setDisplay, which fills their Display fields.
 */
package framework.example;

import framework.modules.approve.bo.InApprovalProcessBO;
import framework.modules.approve.domain.InApprovalProcess;
import framework.sys.foreignkeytranslation.FK;
import framework.sys.foreignkeytranslation.FKOper;
import framework.sys.foreignkeytranslation.Ref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The caller's part, as the web layer would do it: loads applicationContext.xml, edits one approval
 * path through the BO bean and translates a few objects of its own.
 */
public class ApprovalExample {

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
		InApprovalProcessBO bo = (InApprovalProcessBO) context.getBean("inApprovalProcessBO");
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));

		InApprovalProcess first = node("Apply", "1");
		// A path's first node takes an empty anchor key with no code or button; each later add
		// gives the anchor's key, the anchor's current code as a string and the button.
		bo.addNewInApprovalProcess_log_trans(first, "", null, null);
		InApprovalProcess audit = node("Audit", "2");
		// first.getPk() is read after the add, so this relies on the add having filled the
		// generated key into that same object.
		bo.addNewInApprovalProcess_log_trans(audit, first.getPk(), "0", "btn_addnext");
		InApprovalProcess approve = node("Approve", "3");
		bo.addNewInApprovalProcess_log_trans(approve, audit.getPk(), "1", "btn_addnext");
		InApprovalProcess check = node("Check", "2");
		// By the rules InApprovalProcessBOTest asserts, the path is Apply 0, Audit 1, Approve 2
		// before this call and Apply 0, Check 1, Audit 2, Approve 3 after it.
		bo.addNewInApprovalProcess_log_trans(check, first.getPk(), "0", "btn_addnext");
		// Up swaps Approve with Audit, and deleting Check then closes the gap, so the query prints
		// Apply, Approve, Audit with codes 0 to 2.
		bo.moveInApprovalProcess_log_trans(approve.getPk(), "btn_up");
		bo.deleteInApprovalProcess_log_trans(check.getPk());
		for (Map<String, Object> row : jdbc.queryForList("select ProcessCode, ItemName from tInApprovalProcess where InApprovalPathPK = ? order by ProcessCode", "P1")) {
			System.out.println(row.get("ProcessCode") + " " + row.get("ItemName"));
		}
		System.out.println("can modify or delete P1: " + bo.ifCanMoidfyOrDelete("P1"));
		System.out.println("approval roles of buy/01: " + Arrays.toString(bo.getApprovalRole("buy", "01")));

		jdbc.update("insert into tUser (UserAccount, UserName) values (?, ?)", "u1", "Ann");
		jdbc.update("insert into tUser (UserAccount, UserName) values (?, ?)", "u2", "Bob");
		jdbc.update("insert into tOrganization (OrgCode, OrgDisplayCode, OrgName) values (?, ?, ?)", "01", "0101", "Finance");
		ArrayList<Row> rows = new ArrayList<Row>();
		rows.add(new Row("u1", "01", "1"));
		rows.add(new Row("u1,u2", "01", "0"));
		// As FKTranslationTest expects, 'u1,u2' is shown as 'Ann|Bob', and a custom value that is
		// not listed, like '9', is shown unchanged.
		rows.add(new Row("u2", "02", "9"));
		FKOper.getInstance().setDisplay(rows);
		for (Row row : rows) {
			System.out.println(row.getUser() + " -> " + row.getUserDisplay() + "; " + row.getOrg() + " -> " + row.getOrgDisplay() + "; " + row.getState() + " -> " + row.getStateDisplay());
		}
		context.close();
	}

	/**
	 * pk stays null here, so the entity's uuid generator supplies it when the node is saved.
	 */
	private static InApprovalProcess node(String itemName, String approvalRole) {
		InApprovalProcess node = new InApprovalProcess();
		node.setInApprovalPathPK("P1");
		node.setItemName(itemName);
		node.setApprovalRole(approvalRole);
		node.setBusitype("buy");
		node.setOrgSysCode("01");
		node.setNextCondition("NoCondition");
		return node;
	}

	public static class Row {
		@FK(ref = Ref.User)
		private String user;
		private String userDisplay;
		@FK(ref = Ref.Organization)
		private String org;
		private String orgDisplay;
		/**
		 * Pairs are split on '##' and each reads 'value,display', so state '1' is shown as Open
		 * and '0' as Closed.
		 */
		@FK(ref = Ref.CustomHandle, customvalue = "1,Open##0,Closed")
		private String state;
		private String stateDisplay;

		public Row(String user, String org, String state) {
			this.user = user;
			this.org = org;
			this.state = state;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public String getUserDisplay() {
			return userDisplay;
		}

		public void setUserDisplay(String userDisplay) {
			this.userDisplay = userDisplay;
		}

		public String getOrg() {
			return org;
		}

		public void setOrg(String org) {
			this.org = org;
		}

		public String getOrgDisplay() {
			return orgDisplay;
		}

		public void setOrgDisplay(String orgDisplay) {
			this.orgDisplay = orgDisplay;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getStateDisplay() {
			return stateDisplay;
		}

		public void setStateDisplay(String stateDisplay) {
			this.stateDisplay = stateDisplay;
		}
	}
}
