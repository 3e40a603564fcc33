package com.pb.spectrum.api.persistence;

import java.util.List;

/**
 * Stand-in for the platform's persistence API: a query made from a Select.
 */
public interface Query<T> {

	Result<T> execute();

	interface Result<T> {
		List<T> asList();
	}
}
