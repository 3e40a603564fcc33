package com.pb.spectrum.api.persistence.query;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the platform's persistence API: selects the entities of a class that match, in
 * ascending order of one property when one is given, the first maxResults of them when that is
 * not negative.
 */
public class Select extends Statement<Select> {

	private String orderBy;
	private int maxResults = -1;

	Select(Class<?> entityClass) {
		super(entityClass);
	}

	public Select orderBy(String path) {
		this.orderBy = path;
		return this;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> run(List<?> stored) {
		Stream<?> found = stored.stream().filter(filter());
		if (orderBy != null) {
			found = found.sorted(Comparator.comparing(entity -> (Comparable<Object>) Condition.read(entity, orderBy),
					Comparator.nullsFirst(Comparator.naturalOrder())));
		}
		if (maxResults >= 0) {
			found = found.limit(maxResults);
		}
		return (List<T>) found.collect(Collectors.toList());
	}
}
