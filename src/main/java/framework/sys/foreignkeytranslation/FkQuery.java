/*
 * Resolves codes and keys to display names by running single-parameter queries through the
 * injected GenericHibernateDaoSupport, with the key bound to the ? placeholder. Each method
 * returns "" for a null key and when no row comes back. Most use executeFindUnique; the group-type
 * and home-page lookups use executeFind and take the first row.
 */
package framework.sys.foreignkeytranslation;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;

import java.util.List;

public class FkQuery
{
	/**
	 * Must be injected through setBaseDAO before any lookup, since every query goes through it.
	 */
	private GenericHibernateDaoSupport baseDAO;
	
	public String getUserNameByID(String userAccount)
	{
		if (userAccount == null)
			return "";
		
		String strSql = "select UserName as UserName from tUser where UserAccount = ?";
		// A null result means no matching user and yields "". The value is cast to String, so the
		// selected column has to come back as a string.
		Object resultObj = baseDAO.executeFindUnique(strSql, userAccount);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getDeptNameByDeptCode(String deptCode)
	{
		if (deptCode == null)
			return "";
		
		String strSql = "select DeptName as DeptName from tDepartment where DeptCode = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, deptCode);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getGroupNameByCode(String groupCode)
	{
		if (groupCode == null)
			return "";
		
		String strSql = "select GroupName as GroupName from tGroup where GroupCode = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, groupCode);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getGroupTypeNameByCode(String groupTypeCode)
	{
		if (groupTypeCode == null)
			return "";
		
		String strSql = "select GroupTypeName as GroupTypeName from tGroupType where GroupTypeCode = ?";
		// executeFind returns all matches and only the first row is used, so duplicate codes
		// resolve to whichever row the query returns first.
		List resultList = baseDAO.executeFind(strSql, groupTypeCode);
		
		if ((resultList == null) || (resultList.size() == 0))
			return "";
		else
		{
			return (String)resultList.get(0);
		}
	}
	
	public String getHomePageNameByCode(String homePageCode)
	{
		if (homePageCode == null)
			return "";
		
		String strSql = "select HomePageName as HomePageName from tHomePage where HomePageCode = ?";
		List resultList = baseDAO.executeFind(strSql, homePageCode);
		
		if ((resultList == null) || (resultList.size() == 0))
			return "";
		else
		{
			return (String)resultList.get(0);
		}
	}
	
	public String getSupplierNameByPK(String supplierPK)
	{
		if (supplierPK == null)
			return "";
		
		String strSql = "select SupplierName as SupplierName from tSupplier where PK = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, supplierPK);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getAgencyNameByPK(String agencyPK)
	{
		if (agencyPK == null)
			return "";
		
		String strSql = "select AgencyName as AgencyName from tAgency where PK = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, agencyPK);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getPayInfoByPK(String PayInfoPk)
	{
		if (PayInfoPk == null)
			return "";
		
		// Keys for this lookup are matched against projectCode in tPurchaseProject rather than a
		// PK column.
		String strSql = "select PorjectName as PorjectName from tPurchaseProject where projectCode = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, PayInfoPk);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getListerByPK(String ListerPk)
	{
		if (ListerPk == null)
			return "";
		
		// Runs the same supplier query as getSupplierNameByPK, so lister keys are looked up as
		// supplier PKs.
		String strSql = "select SupplierName as SupplierName from tSupplier where PK = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, ListerPk);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getCategoryNameByPK(String pk)
	{
		if (pk == null)
			return "";
		
		String strSql = "select CategoryName as CategoryName from tCategoryManagement where pk = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, pk);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}
	
	public String getArchitectureByPK(String Pk)
	{
		if (Pk == null)
			return "";
		
		String strSql = "select Name as Name from tArchitecture where PK = ?";
		Object resultObj = baseDAO.executeFindUnique(strSql, Pk);
		String name = "";
		
		if (resultObj != null)
			name = (String)resultObj;
		
		return name;
	}

	public GenericHibernateDaoSupport getBaseDAO() {
		return baseDAO;
	}

	public void setBaseDAO(GenericHibernateDaoSupport baseDAO) {
		this.baseDAO = baseDAO;
	}
}
