/*
 * Tests foreign-key translation end to end against the database from applicationContext.xml. Setup
 * loads that configuration into a GenericApplicationContext, adds SampleBO so the advice covers
 * it, and inserts lookup rows. Sample carries one @FK field per Ref, each with a Display partner.
 * The tests run it through FKConfig, through the advice on SampleBO, and through FKOper.setDisplay
 * on single objects, lists and arrays, then compare the joined Display fields with ALL_REFS.
 */
package framework.sys.foreignkeytranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class FKTranslationTest {
	/**
	 * The expected displays() of a fresh Sample after translation, in field order. A single code
	 * shows its name. Several User or Department codes are joined with '|': 'u1,u2' gives
	 * 'Ann|Bob', and 'D1, D2', space included, gives 'Sales|HR'. GroupType puts its own code in
	 * brackets, while Organization and the asset classifications bracket their display code.
	 * AssetClassify parts are joined with ',', and state '1' shows 'Yes'.
	 */
	private static final String ALL_REFS = "Ann|Bob;Bob;Sales|HR;Buyers;[G1]Admins;Home;Acme;Agent;Paper;Project;Acme;Tower;[0101]Finance;[d1]n1,[d2]n2;[e1]Edu;Office;Yes";

	private static GenericApplicationContext context;

	@BeforeClass
	public static void startContext() {
		context = new GenericApplicationContext();
		new XmlBeanDefinitionReader(context).loadBeanDefinitions("applicationContext.xml");
		// Registered before refresh() so it is built along with the XML beans and the context's
		// post-processors apply to it; a GenericApplicationContext can be refreshed only once.
		context.registerBeanDefinition("sampleBO", new RootBeanDefinition(SampleBO.class));
		context.refresh();
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		String[][] rows = { { "tUser", "u1", "Ann" }, { "tUser", "u2", "Bob" }, { "tDepartment", "D1", "Sales" }, { "tDepartment", "D2", "HR" },
				{ "tGroup", "g1", "Buyers" }, { "tGroupType", "G1", "Admins" }, { "tHomePage", "h1", "Home" }, { "tSupplier", "s1", "Acme" },
				{ "tAgency", "a1", "Agent" }, { "tCategoryManagement", "c1", "Paper" }, { "tPurchaseProject", "p1", "Project" },
				{ "tArchitecture", "r1", "Tower" }, { "tClassify", "K1", "Office" } };
		for (String[] row : rows) {
			// The inserts give no column list, so two-value tables take code then name, and
			// three-value tables take code, display code and name, all in table column order.
			jdbc.update("insert into " + row[0] + " values (?, ?)", row[1], row[2]);
		}
		String[][] codedRows = { { "tOrganization", "01", "0101", "Finance" }, { "tAssetClassify", "A1", "d1", "n1" },
				{ "tAssetClassify", "A2", "d2", "n2" }, { "tEduAssetClassify", "E1", "e1", "Edu" } };
		for (String[] row : codedRows) {
			jdbc.update("insert into " + row[0] + " values (?, ?, ?)", row[1], row[2], row[3]);
		}
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	@Test
	public void configReadsFieldsRefGroupsAndCustomValues() {
		// Sample has 17 @FK fields, hence 17 entries, and the User group holds both user and
		// checker; a class with no @FK field, such as String, gives null rather than an empty map.
		HashMap<String, ForeignkeyBean> fields = FKConfig.getFKFields(Sample.class.getName());
		assertEquals(17, fields.size());
		assertEquals(Ref.Department, fields.get("dept").getRef());
		HashMap<String, String> custom = new HashMap<String, String>();
		custom.put("1", "Yes");
		custom.put("0", "No");
		assertEquals(custom, fields.get("state").customvalueHM);
		assertEquals(new HashSet<String>(Arrays.asList("user", "checker")), FKConfig.getFKFieldName(Sample.class.getName()).get(Ref.User));
		assertNull(FKConfig.getFKFields(String.class.getName()));
	}

	@Test
	public void fieldWithoutDisplayPropertyFailsLoading() {
		try {
			// Broken has an @FK field named code but no codeDisplay property, so loading must
			// throw a RuntimeException whose cause message ends with the text naming that missing
			// codeDisplay field.
			FKConfig.getFKFields(Broken.class.getName());
			throw new AssertionError("loaded");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getCause().getMessage().endsWith("缺少相应的codeDisplay字段"));
		}
	}

	@Test
	public void adviceTranslatesEveryRef() {
		// The bean comes from the context so the call passes through the advice; Sample's Display
		// fields start null, and an untranslated one would make the joined string differ.
		assertEquals(ALL_REFS, ((SampleBO) context.getBean("sampleBO")).find().displays());
	}

	@Test
	public void listsAndArraysTranslateLikeOneObject() {
		ArrayList<Sample> list = new ArrayList<Sample>(Arrays.asList(new Sample(), new Sample(), new Sample()));
		Sample[] array = { new Sample(), new Sample() };
		// setDisplay accepts a List or an array and translates each element as it would a single
		// object.
		FKOper.getInstance().setDisplay(list);
		FKOper.getInstance().setDisplay(array);
		for (Sample sample : list) {
			assertEquals(ALL_REFS, sample.displays());
		}
		for (Sample sample : array) {
			assertEquals(ALL_REFS, sample.displays());
		}
	}

	@Test
	public void emptyUnknownAndUnlistedValues() {
		Sample sample = new Sample();
		sample.setUser("");
		sample.setChecker(null);
		sample.setClassify("K9");
		sample.setAsset("A1,A9");
		sample.setState("5");
		// Expected results: an empty or null code gives an empty display; an unknown single code,
		// K9, is shown as itself; in a list only the known parts are translated, so 'A1,A9' gives
		// '[d1]n1,A9'; an unlisted custom value, '5', stays '5'.
		FKOper.getInstance().setDisplay(sample);
		assertEquals("", sample.getUserDisplay());
		assertEquals("", sample.getCheckerDisplay());
		assertEquals("K9", sample.getClassifyDisplay());
		assertEquals("[d1]n1,A9", sample.getAssetDisplay());
		assertEquals("5", sample.getStateDisplay());
	}

	@Test
	public void switchedOffAdviceTranslatesNothing() {
		// bIsConvert is static and shared with the other tests, so it is restored in finally;
		// while it is false, the returned Sample keeps userDisplay null.
		FKOper.bIsConvert = false;
		try {
			assertNull(((SampleBO) context.getBean("sampleBO")).find().getUserDisplay());
		} finally {
			FKOper.bIsConvert = true;
		}
	}

	/**
	 * A caller's bean, matched by the advice's pointcut.
	 */
	public static class SampleBO {
		public Sample find() {
			return new Sample();
		}
	}

	/**
	 * Has accessors for code but no codeDisplay field, which FKConfig must refuse.
	 */
	public static class Broken {
		@FK(ref = Ref.User)
		private String code;

		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
	}

	/**
	 * One field a Ref, plus a second User field.
	 */
	public static class Sample {
		/**
		 * The initial codes match the rows inserted in startContext, so a new Sample translates
		 * straight to ALL_REFS; Lister's s1 is expected as 'Acme' and PayInfo's p1 as 'Project'.
		 */
		@FK(ref = Ref.User) private String user = "u1,u2";
		@FK(ref = Ref.User) private String checker = "u2";
		@FK(ref = Ref.Department) private String dept = "D1, D2";
		@FK(ref = Ref.Group) private String group = "g1";
		@FK(ref = Ref.GroupType) private String groupType = "G1";
		@FK(ref = Ref.HomePage) private String homePage = "h1";
		@FK(ref = Ref.Supplier) private String supplier = "s1";
		@FK(ref = Ref.Agency) private String agency = "a1";
		@FK(ref = Ref.Category) private String category = "c1";
		@FK(ref = Ref.PayInfo) private String payInfo = "p1";
		@FK(ref = Ref.Lister) private String lister = "s1";
		@FK(ref = Ref.Architecture) private String architecture = "r1";
		@FK(ref = Ref.Organization) private String org = "01";
		@FK(ref = Ref.AssetClassify) private String asset = "A1,A2";
		@FK(ref = Ref.EduAssetClassify) private String edu = "E1";
		@FK(ref = Ref.Classify) private String classify = "K1";
		@FK(ref = Ref.CustomHandle, customvalue = "1,Yes##0,No") private String state = "1";
		private String userDisplay, checkerDisplay, deptDisplay, groupDisplay, groupTypeDisplay, homePageDisplay, supplierDisplay, agencyDisplay, categoryDisplay,
				payInfoDisplay, listerDisplay, architectureDisplay, orgDisplay, assetDisplay, eduDisplay, classifyDisplay, stateDisplay;

		/**
		 * Joins the 17 Display fields with ';' in the order of ALL_REFS; String.join writes any
		 * field still null as 'null'.
		 */
		String displays() {
			return String.join(";", userDisplay, checkerDisplay, deptDisplay, groupDisplay, groupTypeDisplay, homePageDisplay, supplierDisplay, agencyDisplay,
					categoryDisplay, payInfoDisplay, listerDisplay, architectureDisplay, orgDisplay, assetDisplay, eduDisplay, classifyDisplay, stateDisplay);
		}

		public String getUser() { return user; }
		public void setUser(String v) { user = v; }
		public String getUserDisplay() { return userDisplay; }
		public void setUserDisplay(String v) { userDisplay = v; }
		public String getChecker() { return checker; }
		public void setChecker(String v) { checker = v; }
		public String getCheckerDisplay() { return checkerDisplay; }
		public void setCheckerDisplay(String v) { checkerDisplay = v; }
		public String getDept() { return dept; }
		public void setDept(String v) { dept = v; }
		public String getDeptDisplay() { return deptDisplay; }
		public void setDeptDisplay(String v) { deptDisplay = v; }
		public String getGroup() { return group; }
		public void setGroup(String v) { group = v; }
		public String getGroupDisplay() { return groupDisplay; }
		public void setGroupDisplay(String v) { groupDisplay = v; }
		public String getGroupType() { return groupType; }
		public void setGroupType(String v) { groupType = v; }
		public String getGroupTypeDisplay() { return groupTypeDisplay; }
		public void setGroupTypeDisplay(String v) { groupTypeDisplay = v; }
		public String getHomePage() { return homePage; }
		public void setHomePage(String v) { homePage = v; }
		public String getHomePageDisplay() { return homePageDisplay; }
		public void setHomePageDisplay(String v) { homePageDisplay = v; }
		public String getSupplier() { return supplier; }
		public void setSupplier(String v) { supplier = v; }
		public String getSupplierDisplay() { return supplierDisplay; }
		public void setSupplierDisplay(String v) { supplierDisplay = v; }
		public String getAgency() { return agency; }
		public void setAgency(String v) { agency = v; }
		public String getAgencyDisplay() { return agencyDisplay; }
		public void setAgencyDisplay(String v) { agencyDisplay = v; }
		public String getCategory() { return category; }
		public void setCategory(String v) { category = v; }
		public String getCategoryDisplay() { return categoryDisplay; }
		public void setCategoryDisplay(String v) { categoryDisplay = v; }
		public String getPayInfo() { return payInfo; }
		public void setPayInfo(String v) { payInfo = v; }
		public String getPayInfoDisplay() { return payInfoDisplay; }
		public void setPayInfoDisplay(String v) { payInfoDisplay = v; }
		public String getLister() { return lister; }
		public void setLister(String v) { lister = v; }
		public String getListerDisplay() { return listerDisplay; }
		public void setListerDisplay(String v) { listerDisplay = v; }
		public String getArchitecture() { return architecture; }
		public void setArchitecture(String v) { architecture = v; }
		public String getArchitectureDisplay() { return architectureDisplay; }
		public void setArchitectureDisplay(String v) { architectureDisplay = v; }
		public String getOrg() { return org; }
		public void setOrg(String v) { org = v; }
		public String getOrgDisplay() { return orgDisplay; }
		public void setOrgDisplay(String v) { orgDisplay = v; }
		public String getAsset() { return asset; }
		public void setAsset(String v) { asset = v; }
		public String getAssetDisplay() { return assetDisplay; }
		public void setAssetDisplay(String v) { assetDisplay = v; }
		public String getEdu() { return edu; }
		public void setEdu(String v) { edu = v; }
		public String getEduDisplay() { return eduDisplay; }
		public void setEduDisplay(String v) { eduDisplay = v; }
		public String getClassify() { return classify; }
		public void setClassify(String v) { classify = v; }
		public String getClassifyDisplay() { return classifyDisplay; }
		public void setClassifyDisplay(String v) { classifyDisplay = v; }
		public String getState() { return state; }
		public void setState(String v) { state = v; }
		public String getStateDisplay() { return stateDisplay; }
		public void setStateDisplay(String v) { stateDisplay = v; }
	}
}
