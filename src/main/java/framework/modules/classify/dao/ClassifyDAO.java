package framework.modules.classify.dao;

import framework.core.orm.hibernate3.support.GenericHibernateDaoSupport;
import framework.modules.classify.domain.Classify;

/**
 * 分类dao
 */
public class ClassifyDAO extends GenericHibernateDaoSupport<Classify> {
}
