package com.pb.spectrum.api.persistence.query;

/**
 * Stand-in for the platform's persistence API: combines conditions.
 */
public class BaseStatementBuilder {

	public static Condition and(Condition... conditions) {
		return new Condition(conditions);
	}
}
