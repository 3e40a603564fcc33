package com.pb.spectrum.api.persistence.query;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the platform's persistence API: what Select and Delete share, the entity class, a
 * condition and the parameters its bind markers take.
 */
public abstract class Statement<S extends Statement<S>> {

	private final Class<?> entityClass;
	private final List<Object> parameters = new ArrayList<>();
	private Condition condition;

	Statement(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	public S where(Condition condition) {
		this.condition = condition;
		return self();
	}

	public S addParameter(Object parameter) {
		parameters.add(parameter);
		return self();
	}

	/**
	 * The entities the statement applies to: all of them when it has no condition.
	 */
	public Predicate<Object> filter() {
		if (condition == null) {
			return entity -> true;
		}
		return condition.bind(parameters.iterator())::test;
	}

	@SuppressWarnings("unchecked")
	private S self() {
		return (S) this;
	}
}
