package com.pb.spectrum.api.persistence.query;

/**
 * Stand-in for the platform's persistence API: deletes every entity of a class that matches.
 */
public class Delete extends Statement<Delete> {

	Delete(Class<?> entityClass) {
		super(entityClass);
	}
}
