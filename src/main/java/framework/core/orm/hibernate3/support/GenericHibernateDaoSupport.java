/*
 * Generic Hibernate DAO base: a subclass fixes the entity type, which is read once in the
 * constructor, and inherits key lookup, save, save-or-update and three native SQL helpers. The
 * helpers run inside HibernateTemplate callbacks and bind each ? in order from the varargs.
 */
package framework.core.orm.hibernate3.support;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 通用DAO：实体类取自子类的泛型参数，原生SQL中的?按顺序绑定values
 */
public class GenericHibernateDaoSupport<T> extends HibernateDaoSupport {
	private Class<T> entityClass;

	@SuppressWarnings("unchecked")
	public GenericHibernateDaoSupport() {
		// Only the direct superclass is checked: for AssetClassifyDAO extends
		// GenericHibernateDaoSupport<AssetClassify> this gives AssetClassify, but a subclass of
		// AssetClassifyDAO or a raw instance leaves entityClass null.
		Type type = getClass().getGenericSuperclass();
		if (type instanceof ParameterizedType) {
			entityClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
	}

	public T findById(Serializable id) {
		return getHibernateTemplate().get(entityClass, id);
	}

	public void save(T entity) {
		getHibernateTemplate().save(entity);
	}

	public void attachDirty(T entity) {
		getHibernateTemplate().saveOrUpdate(entity);
	}

	public int executeSql(String sql, Object... values) {
		return getHibernateTemplate().execute(session -> createSQLQuery(session, sql, values).executeUpdate());
	}

	public Object executeFindUnique(String sql, Object... values) {
		return getHibernateTemplate().execute(session -> createSQLQuery(session, sql, values).uniqueResult());
	}

	public List executeFind(String sql, Object... values) {
		return getHibernateTemplate().execute(session -> createSQLQuery(session, sql, values).list());
	}

	private static SQLQuery createSQLQuery(Session session, String sql, Object[] values) {
		SQLQuery query = session.createSQLQuery(sql);
		for (int i = 0; i < values.length; i++) {
			// Positions start at 0, so the first ? takes values[0], and the count of values must
			// match the count of placeholders.
			query.setParameter(i, values[i]);
		}
		return query;
	}
}
