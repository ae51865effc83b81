-- 内部审批路径
create table tInApprovalProcess (
	PK varchar(50) primary key,
	InApprovalPathPK varchar(50),
	ProcessCode double precision,
	NextCondition varchar(50),
	Condition varchar(500),
	ItemName varchar(100),
	ApprovalRole varchar(10),
	busitype varchar(50),
	OrgSysCode varchar(50)
);
create table tApproval (ApprovalPathPK varchar(50), ApprovalPathLX varchar(10), ApprovalStuts varchar(10));

-- 引用类型译码所读的表
create table tUser (UserAccount varchar(50) primary key, UserName varchar(100));
create table tDepartment (DeptCode varchar(50) primary key, DeptName varchar(100));
create table tGroup (GroupCode varchar(50) primary key, GroupName varchar(100));
create table tGroupType (GroupTypeCode varchar(50), GroupTypeName varchar(100));
create table tHomePage (HomePageCode varchar(50), HomePageName varchar(100));
create table tSupplier (PK varchar(50) primary key, SupplierName varchar(200));
create table tAgency (PK varchar(50) primary key, AgencyName varchar(200));
create table tPurchaseProject (projectCode varchar(50) primary key, PorjectName varchar(200));
create table tCategoryManagement (pk varchar(50) primary key, CategoryName varchar(100));
create table tArchitecture (PK varchar(50) primary key, Name varchar(100));
create table tClassify (ClassifyCode varchar(50) primary key, ClassifyName varchar(100));
create table tOrganization (OrgCode varchar(50) primary key, OrgDisplayCode varchar(50), OrgName varchar(100));
create table tAssetClassify (AcCode varchar(50) primary key, AcDisplayCode varchar(50), AcName varchar(100));
create table tEduAssetClassify (AcCode varchar(50) primary key, AcDisplayCode varchar(50), AcName varchar(100));
