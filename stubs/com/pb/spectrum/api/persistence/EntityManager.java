/*
 * Declares registration, key lookup, storage, removal and query creation for entities.
 */
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Delete;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

/**
 * Stand-in for the platform's graph-store persistence API; InMemoryEntityManager implements it.
 */
public interface EntityManager {

	void registerEntity(Class<?> entityClass);

	<T> T find(Class<T> entityClass, Object key);

	void persist(Object entity);

	void remove(Class<?> entityClass, Object key);

	void remove(Delete delete);

	StatementBuilder createStatementBuilder();

	<T> Query<T> createQuery(Select select);
}
