/*
 * Kinds of reference FKOper dispatches lookups on and keys its per-batch caches by.
 */
package framework.sys.foreignkeytranslation;

public enum Ref {
			Organization
			,Department
			,AssetClassify
			,EduAssetClassify
			,Classify
			,Group
			,GroupType
			,User
			,HomePage
			,Supplier
			,Agency
			,Category
			,PayInfo
			,Lister
			,CustomHandle
			,Architecture
	}
