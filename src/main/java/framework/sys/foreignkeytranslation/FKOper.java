/*
 * Fills display fields on objects returned from intercepted calls by turning stored codes or keys
 * into readable names. doBasicProfiling runs the intercepted call and, while the static bIsConvert
 * flag is true, hands the result to setDisplay. setDisplay walks an ArrayList or array element by
 * element and treats anything else as one object. For each object, translatingDisplay reads every
 * field FKConfig lists for its class through reflection, picks a lookup by the field's Ref, and
 * writes the result through the bean's display write method, falling back to the raw value.
 * Lookups go to GlobalCache services or to the injected FkQuery. Within one list or array, results
 * are shared through a map keyed first by Ref and then by code.
 */
package framework.sys.foreignkeytranslation;

import framework.modules.assetclassify.domain.AssetClassify;
import framework.modules.classify.domain.Classify;
import framework.modules.eduassetclassify.domain.EduAssetClassify;
import framework.modules.organization.domain.Organization;
import framework.sys.cache.GlobalCache;
import framework.sys.context.SpringContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.aspectj.lang.ProceedingJoinPoint;

public class FKOper
{
	/**
	 * Read on every intercepted call; when false, results are returned exactly as the target
	 * produced them.
	 */
	public static boolean bIsConvert = true;
	/**
	 * Injected through setFkQuery. The Department, Group, GroupType, HomePage, User, Supplier,
	 * Category, Agency, PayInfo, Lister and Architecture lookups call it without a null check, so
	 * it has to be set before those refs are translated.
	 */
	private FkQuery fkQuery;
	
	/**
	 * Returns whatever the Spring context registers under the name "FKOper"; the cast fails if
	 * that name maps to another type.
	 */
	public static FKOper getInstance()
	{
		return (FKOper)SpringContextUtil.getBean("FKOper");
	}
	
	/**
	 * Around advice: the target runs first, then its return value is translated in place and the
	 * same object is returned. Any Throwable is printed and rethrown unchanged, whether it comes
	 * from the target or is the RuntimeException that setDisplay wraps around a translation
	 * failure.
	 */
	public Object doBasicProfiling(ProceedingJoinPoint pjp) throws Throwable
	{
		Object result = null;
		try
		{
			result = pjp.proceed();
			
			if (bIsConvert)
			{
				setDisplay(result);
			}
			
			return result;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	public void setDisplay(Object obj)
	{
		// A void target or a null return leaves nothing to translate.
		if (obj == null)
			return;
		
		try
		{
			// Only ArrayList is unpacked. Other List or Collection types fall to the single-object
			// path at the end, where FKConfig is asked about the collection class itself.
			if (obj instanceof ArrayList)
			{
				ArrayList objList = (ArrayList)obj;
				// lookup results are cached per Ref only when there are enough elements to benefit
				HashMap<Ref,HashMap<String,String>> cacheHM = null;
				// For example, a three-element list gets a cache and a two-element one does not;
				// arrays get one from two elements up.
				if (objList.size() > 2)
					cacheHM = new HashMap<Ref,HashMap<String,String>>(4);
				for (int i = 0; i < objList.size(); i++)
				{
					translatingDisplay(objList.get(i), cacheHM);
				}
				
				return;
			}
			
			if (obj instanceof Object[])
			{
				Object[] objList = (Object[]) obj;
				HashMap<Ref,HashMap<String,String>> cacheHM = null;
				if (objList.length > 1)
					cacheHM = new HashMap<Ref,HashMap<String,String>>(4);
				for (int i = 0; i < objList.length; i++)
				{
					translatingDisplay(objList[i], cacheHM);
				}
				
				return;
			}
			
			// A lone object gets no cache, so each of its fields queries its source directly.
			translatingDisplay(obj, null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	
	/**
	 * Translates every foreign-key field of one object. cacheHM is either null or shared by all
	 * elements of one batch. Its inner maps are created lazily per Ref, so different fields that
	 * share a Ref also share cached names.
	 */
	private void translatingDisplay(Object object,HashMap<Ref,HashMap<String,String>> cacheHM) throws Exception
	{
		if (object == null)
			return;
		
		// Null means the class has no configured foreign-key fields, and the object is left
		// untouched.
		HashMap<String,ForeignkeyBean> hmFields = FKConfig.getFKFields(object.getClass().getName());
		
		if (hmFields == null)
			return;
		
	    Iterator<ForeignkeyBean> iterator = hmFields.values().iterator();
	    ForeignkeyBean fieldFKBean = null;
	    Object objVal = null;
	    String strValue = null;
		Ref ref = null;
		HashMap<String,String> cache = null;
		String strValueDisplay = null;
	    
		while (iterator.hasNext())
		{
			fieldFKBean = iterator.next();
			objVal = fieldFKBean.getFieldReadMethod().invoke(object);
			// An absent or empty code clears the display field to "". strValue is assigned inside
			// the condition and holds objVal.toString() for the else branch.
			if ((objVal == null) || ((strValue = objVal.toString()).length() == 0))
				fieldFKBean.getDisplayFieldWriteMethod().invoke(object,"");
			else
			{
				ref = fieldFKBean.getRef();
				 
				if (cacheHM != null)
				{
					cache = cacheHM.get(ref);
					// A freshly created inner map is empty, so the lookup below is only tried when
					// one already existed.
					if (cache == null)
					{
						cache = new HashMap<String,String>();
						cacheHM.put(ref, cache);
					}
					else
					{
						// The whole raw value is the key here. Single-code refs cache exactly that
						// key, so repeats hit. Multi-code refs cache each split code, so "D1,D2"
						// misses here and the lookup method then finds D1 and D2 in the same map.
						// Cached empty names also miss and fall through.
						strValueDisplay = cache.get(strValue);
						if ((strValueDisplay != null) && (strValueDisplay.length() > 0))
						{
					    	fieldFKBean.getDisplayFieldWriteMethod().invoke(object,strValueDisplay);
					    	continue;
						}
					}
				}

				// Each Ref constant has a branch. The chosen method returns a display string, or
				// null or empty when nothing was found; cache is null when no batch cache is in
				// use.
				if (ref == Ref.Classify)
					strValueDisplay = getDisplayFromClassify(cache,strValue);
				else if (ref == Ref.Organization)
					strValueDisplay = getDisplayFromOrganization(cache,strValue);
				else if (ref == Ref.Department)
					strValueDisplay = getDisplayFromDepartment(cache,strValue);
				else if (ref == Ref.AssetClassify)
					strValueDisplay = getDisplayFromAssetClassify(cache,strValue);
				else if (ref == Ref.EduAssetClassify)
					strValueDisplay = getDisplayFromEduAssetClassify(cache,strValue);
				else if (ref == Ref.Group)
					strValueDisplay = getDisplayFromGroup(cache,strValue);
				else if (ref == Ref.GroupType)
					strValueDisplay = getDisplayFromGroupType(cache,strValue);
				else if (ref == Ref.HomePage)
					strValueDisplay = getDisplayFromHomePage(cache,strValue);
				else if (ref == Ref.User)
					strValueDisplay = getDisplayFromUser(cache,strValue);
				else if (ref == Ref.Supplier)
					strValueDisplay = getDisplayFromSupplier(cache,strValue);
				else if (ref == Ref.Category)
					strValueDisplay = getDisplayFromCategory(cache,strValue);
				else if (ref == Ref.Agency)
					strValueDisplay = getDisplayFromAgency(cache,strValue);
				else if (ref == Ref.PayInfo)
					strValueDisplay = getDisplayFromPayInfo(cache,strValue);
				else if (ref == Ref.Lister)
					strValueDisplay = getDisplayFromLister(cache,strValue);
				else if (ref == Ref.CustomHandle)
					strValueDisplay = getDisplayFromCustomHandle(cache,strValue, fieldFKBean);
				else if (ref == Ref.Architecture)
					strValueDisplay = getDisplayFromArchitecture(cache,strValue);
				
				// A null or empty result falls back to the raw code, so an unknown Classify code
				// "X9" is displayed as "X9".
				if ((strValueDisplay != null) && (strValueDisplay.length() > 0))
					fieldFKBean.getDisplayFieldWriteMethod().invoke(object,strValueDisplay);
				else
					fieldFKBean.getDisplayFieldWriteMethod().invoke(object,strValue);
			}
		}
	}
	
	/**
	 * Single-code lookup through the classify service. Only found names are cached, so an unknown
	 * code is queried again for each element that carries it.
	 */
	private String getDisplayFromClassify(HashMap<String,String> cache,String strValue)
	{
		Classify classify = GlobalCache.getClassifyService().get_VOClassifyByCode(strValue);
		
		String strValueDisplay = null;
		
		if (classify != null)
		{
			strValueDisplay = classify.getClassifyName();
			if (cache != null)
				cache.put(strValue, strValueDisplay);
		}
		
		return strValueDisplay;
	}
	
	private String getDisplayFromOrganization(HashMap<String,String> cache,String strValue)
	{
		Organization organization = GlobalCache.getOrgService().getVOByOrgCode(strValue);
		
		String strValueDisplay = null;
		
		if (organization != null)
		{
			// Produces "[displayCode]name"; display code 01 with name Sales gives "[01]Sales".
			strValueDisplay = new StringBuilder("[").append(organization.getOrgDisplayCode()).append("]").append(organization.getOrgName()).toString();
			if (cache != null)
				cache.put(strValue, strValueDisplay);
		}
		
		return strValueDisplay;
	}
	
	private String getDisplayFromDepartment(HashMap<String,String> cache,String strValue)
	{
		// Commas and pipes both separate codes. "D1, D2" becomes "D1| D2", splits to "D1" and "
		// D2", and is trimmed; each name is appended after a "|". With names A and B the buffer is
		// "|A|B", and substring(1) drops the leading pipe to give "A|B".
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getDeptNameByDeptCode(arrValue[j]);
					// The "" that FkQuery returns for an unknown code is cached too. That code is
					// queried once per batch and shows as an empty segment, as in "A|".
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getDeptNameByDeptCode(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromAssetClassify(HashMap<String,String> cache,String strValue)
	{
		String split = "";
		String[] arrValue = null;
		String tempValue = null;
		String strValueDisplay = "";
		
		// Unlike the other multi-code lookups, the separator found in the input is kept in the
		// output. If any comma is present, pipes are not split, so "a,b|c" yields the codes "a"
		// and "b|c".
		if (strValue.indexOf(",") != -1)
		{
			split = ",";
			arrValue = strValue.split(",");
		}
		else
		{
			split = "|";
			arrValue = strValue.split("\\|");
		}
		
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					AssetClassify assetClassify = GlobalCache.getAssetClassifyService().getAssetClassifyDetailInfoByAccode(arrValue[j]);
					// An unknown asset class keeps its raw code in place of "[displayCode]name".
					tempValue = (assetClassify == null) ? arrValue[j] : new StringBuilder("[").append(assetClassify.getAcDisplayCode()).append("]").append(assetClassify.getAcName()).toString();
					cache.put(arrValue[j], tempValue);
				}
			}
			else
			{
				AssetClassify assetClassify = GlobalCache.getAssetClassifyService().getAssetClassifyDetailInfoByAccode(arrValue[j]);
				tempValue = (assetClassify == null) ? arrValue[j] : new StringBuilder("[").append(assetClassify.getAcDisplayCode()).append("]").append(assetClassify.getAcName()).toString();
			}
	    	strValueDisplay = new StringBuilder(strValueDisplay).append(split).append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	
	private String getDisplayFromEduAssetClassify(HashMap<String,String> cache,String strValue)
	{
		// Single code with no splitting; a miss returns null, so the caller shows the raw value.
		EduAssetClassify eduAC = GlobalCache.getEduAssetClassifyService().getEduAssetClassifyByAccode(strValue);
		
		String strValueDisplay = null;
		
		if (eduAC != null)
		{
			strValueDisplay = new StringBuilder("[").append(eduAC.getAcDisplayCode()).append("]").append(eduAC.getAcName()).toString();
			if (cache != null)
				cache.put(strValue, strValueDisplay);
		}
		
		return strValueDisplay;
	}
	
	

	
	/**
	 * Same split, trim, per-code cache and "|" join as the Department lookup, querying group names
	 * by code.
	 */
	private String getDisplayFromGroup(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getGroupNameByCode(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getGroupNameByCode(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromGroupType(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			// each entry is shown as "[code]name"
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					// The code is shown even when no name is found, giving "[code]" for that
					// entry.
					tempValue = new StringBuilder("[").append(arrValue[j]).append("]").append(fkQuery.getGroupTypeNameByCode(arrValue[j])).toString();
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = new StringBuilder("[").append(arrValue[j]).append("]").append(fkQuery.getGroupTypeNameByCode(arrValue[j])).toString();
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromHomePage(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getHomePageNameByCode(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getHomePageNameByCode(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	/**
	 * Codes here are user accounts, resolved by FkQuery against UserAccount.
	 */
	private String getDisplayFromUser(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getUserNameByID(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getUserNameByID(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	/**
	 * Supplier, Category, Agency, PayInfo, Lister and Architecture below follow the Department
	 * pattern, each with its own FkQuery call.
	 */
	private String getDisplayFromSupplier(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getSupplierNameByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getSupplierNameByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromCategory(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getCategoryNameByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getCategoryNameByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromAgency(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getAgencyNameByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getAgencyNameByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromPayInfo(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getPayInfoByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getPayInfoByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	private String getDisplayFromLister(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getListerByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getListerByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}
	
	/**
	 * Maps the value through the bean's own customvalueHM and ignores the batch cache. A null or
	 * empty result makes the caller write the raw value.
	 */
	private String getDisplayFromCustomHandle(HashMap<String,String> cache,String strValue, ForeignkeyBean fkBean)
	{
		return fkBean.customvalueHM.get(strValue);
	}
	
	private String getDisplayFromArchitecture(HashMap<String,String> cache,String strValue)
	{
		strValue = strValue.replace(",", "|");
		String[] arrValue = strValue.split("\\|");
		String tempValue = null;
		String strValueDisplay = "";
		for (int j = 0; j < arrValue.length; j++)
		{
			arrValue[j] = arrValue[j].trim();
			if (cache != null)
			{
				tempValue = cache.get(arrValue[j]);
				if (tempValue == null)
				{
					tempValue = fkQuery.getArchitectureByPK(arrValue[j]);
					cache.put(arrValue[j], tempValue);
				}
			}
			else
				tempValue = fkQuery.getArchitectureByPK(arrValue[j]);
	    	strValueDisplay = new StringBuilder(strValueDisplay).append("|").append(tempValue).toString();
		}
		
		return strValueDisplay.substring(1);
	}

	public FkQuery getFkQuery() {
		return fkQuery;
	}

	public void setFkQuery(FkQuery fkQuery) {
		this.fkQuery = fkQuery;
	}
	
}
