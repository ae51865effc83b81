/*
 * Checks the approval BO against the database it writes. All tests share one Spring context and
 * JdbcTemplate. Before each test both tables are emptied and two paths are built through the BO,
 * so every test starts from P = Y0 Z1 X2 and Q = A0 B1. Results are read back with plain SQL and
 * compared as 'name code' strings, and Q shows that each change stays within its own path.
 */
package framework.modules.approve.bo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import framework.modules.approve.domain.InApprovalProcess;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class InApprovalProcessBOTest {
	private static ClassPathXmlApplicationContext context;
	private static InApprovalProcessBO bo;
	private static JdbcTemplate jdbc;

	/**
	 * Path P's nodes from the latest buildPaths, used by pk in each test.
	 */
	private InApprovalProcess x, y, z;

	@BeforeClass
	public static void startContext() {
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		bo = (InApprovalProcessBO) context.getBean("inApprovalProcessBO");
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/**
	 * Path Q gets A 0, B 1; path P gets Y 0, Z 1, X 2 through each add button.
	 */
	@Before
	public void buildPaths() {
		jdbc.update("delete from tInApprovalProcess");
		jdbc.update("delete from tApproval");
		InApprovalProcess a = add("A", "Q", "", null, null);
		add("B", "Q", a.getPk(), "0", "btn_addnext");
		x = add("X", "P", "", null, null);
		// btn_addlast with anchor X at code 0 puts Y before X, moving X to code 1, as the next
		// assertion checks.
		y = add("Y", "P", x.getPk(), "0", "btn_addlast");
		assertEquals("Y0 X1", path("P"));
		// btn_addnext after Y at 0 inserts Z at 1 and pushes X to 2.
		z = add("Z", "P", y.getPk(), "0", "btn_addnext");
	}

	@Test
	public void addRenumbersOnlyItsOwnPath() {
		assertEquals("Y0 Z1 X2", path("P"));
		assertEquals("A0 B1", path("Q"));
	}

	@Test
	public void moveSwapsWithTheNeighbour() {
		// X at 2 trades places with Z at 1; then Y at 0, moving down, trades with X.
		bo.moveInApprovalProcess_log_trans(x.getPk(), "btn_up");
		assertEquals("Y0 X1 Z2", path("P"));
		bo.moveInApprovalProcess_log_trans(y.getPk(), "btn_down");
		assertEquals("X0 Y1 Z2", path("P"));
		assertEquals("A0 B1", path("Q"));
	}

	@Test
	public void deleteClosesTheGap() {
		// Z at 1 is removed and X drops from 2 to 1.
		bo.deleteInApprovalProcess_log_trans(z.getPk());
		assertEquals("Y0 X1", path("P"));
		assertEquals("A0 B1", path("Q"));
	}

	@Test
	public void modifyClearsTheConditionOnlyWithoutABranch() {
		// Each call rewrites X with condition 'amount > 100'; the condition survives only when
		// nextCondition is 'Condition', otherwise the column reads back empty.
		assertEquals("", modify("End"));
		assertEquals("", modify("NoCondition"));
		assertEquals("amount > 100", modify("Condition"));
	}

	@Test
	public void pendingApprovalBlocksChanges() {
		assertTrue(bo.ifCanMoidfyOrDelete("P"));
		// tApproval is filled by position, so the values follow its column order. A row ending in
		// '1' leaves P changeable, and one more row ending in '0' blocks it.
		jdbc.update("insert into tApproval values (?, ?, ?)", "P", "0", "1");
		assertTrue(bo.ifCanMoidfyOrDelete("P"));
		jdbc.update("insert into tApproval values (?, ?, ?)", "P", "0", "0");
		assertFalse(bo.ifCanMoidfyOrDelete("P"));
		assertTrue(bo.ifCanMoidfyOrDelete("Q"));
	}

	@Test
	public void approvalRoleNamesByBusinessTypeAndOrganisation() {
		// Y gets role '2' and X gets role '3' under buy/01; the result gives role 2's item name
		// first, and empty strings for an organisation with no match.
		jdbc.update("update tInApprovalProcess set busitype = ?, OrgSysCode = ?, ApprovalRole = ? where ItemName = ?", "buy", "01", "2", "Y");
		jdbc.update("update tInApprovalProcess set busitype = ?, OrgSysCode = ?, ApprovalRole = ? where ItemName = ?", "buy", "01", "3", "X");
		assertArrayEquals(new String[] { "Y", "X" }, bo.getApprovalRole("buy", "01"));
		assertArrayEquals(new String[] { "", "" }, bo.getApprovalRole("buy", "02"));
	}

	/**
	 * An empty pk with null code and null button adds the first node of a path.
	 */
	private InApprovalProcess add(String itemName, String path, String pk, String processCode, String btnName) {
		InApprovalProcess node = new InApprovalProcess();
		node.setItemName(itemName);
		node.setInApprovalPathPK(path);
		bo.addNewInApprovalProcess_log_trans(node, pk, processCode, btnName);
		return node;
	}

	private String modify(String nextCondition) {
		InApprovalProcess node = new InApprovalProcess();
		node.setPk(x.getPk());
		node.setInApprovalPathPK("P");
		node.setProcessCode(2.0);
		node.setNextCondition(nextCondition);
		node.setCondition("amount > 100");
		bo.modifyInApprovalProcess_log_trans(node);
		return jdbc.queryForObject("select Condition from tInApprovalProcess where PK = ?", String.class, x.getPk());
	}

	/**
	 * The path's nodes in code order, as "name code" pairs.
	 */
	private String path(String path) {
		StringBuilder nodes = new StringBuilder();
		for (Map<String, Object> row : jdbc.queryForList("select ItemName, ProcessCode from tInApprovalProcess where InApprovalPathPK = ? order by ProcessCode", path)) {
			// The Java type of the column depends on the database, so the value is cast to Number
			// and intValue turns 2.0 into '2'.
			nodes.append(" ").append(row.get("ItemName")).append(((Number) row.get("ProcessCode")).intValue());
		}
		return nodes.toString().trim();
	}
}
