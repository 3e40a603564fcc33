/*
 * Lookups and writes for a class not passed to registerEntity throw IllegalStateException; persist
 * drops entries that are the same instance or share the key, then appends, so a re-persisted
 * entity moves to the end.
 */
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Delete;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the platform's graph store: keeps the entities of each registered class in memory,
 * keyed by their @Id field, which is read from the stored instance on every lookup.
 */
public class InMemoryEntityManager implements EntityManager {

	private final Map<Class<?>, List<Object>> entities = new HashMap<>();

	@Override
	public void registerEntity(Class<?> entityClass) {
		entities.putIfAbsent(entityClass, new ArrayList<>());
	}

	@Override
	public <T> T find(Class<T> entityClass, Object key) {
		for (Object entity : stored(entityClass)) {
			if (Objects.equals(keyOf(entity), key)) {
				return entityClass.cast(entity);
			}
		}
		return null;
	}

	@Override
	public void persist(Object entity) {
		Object key = keyOf(entity);
		List<Object> stored = stored(entity.getClass());
		stored.removeIf(e -> e == entity || Objects.equals(keyOf(e), key));
		stored.add(entity);
	}

	@Override
	public void remove(Class<?> entityClass, Object key) {
		stored(entityClass).removeIf(e -> Objects.equals(keyOf(e), key));
	}

	@Override
	public void remove(Delete delete) {
		stored(delete.getEntityClass()).removeIf(delete.filter());
	}

	@Override
	public StatementBuilder createStatementBuilder() {
		return new StatementBuilder();
	}

	@Override
	public <T> Query<T> createQuery(Select select) {
		return () -> {
			List<T> found = select.run(stored(select.getEntityClass()));
			return () -> found;
		};
	}

	private List<Object> stored(Class<?> entityClass) {
		List<Object> stored = entities.get(entityClass);
		if (stored == null) {
			throw new IllegalStateException("Entity class not registered: " + entityClass.getName());
		}
		return stored;
	}

	private static Object keyOf(Object entity) {
		for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Id.class)) {
					try {
						field.setAccessible(true);
						return field.get(entity);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		throw new IllegalStateException("No @Id field in " + entity.getClass().getName());
	}
}
