package com.pb.spectrum.api.persistence.query;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's persistence API: makes statements and the conditions on their
 * property paths; a value may be a bind marker.
 */
public class StatementBuilder extends BaseStatementBuilder {

	public Select select(Class<?> entityClass) {
		return new Select(entityClass);
	}

	public Delete delete(Class<?> entityClass) {
		return new Delete(entityClass);
	}

	public static BindMarker bindMarker() {
		return BindMarker.instance();
	}

	public static Condition eq(String path, Object value) {
		return new Condition(path, value, Objects::equals);
	}

	public static Condition exists(String path) {
		return new Condition(path, null, (actual, value) -> actual != null);
	}

	public static Condition startsWith(String path, Object prefix) {
		return new Condition(path, prefix, (actual, value) -> actual != null && actual.toString().startsWith(value.toString()));
	}

	/**
	 * An SQL-style pattern: % matches any run of characters, _ one character, the rest itself.
	 */
	public static Condition like(String path, Object pattern) {
		return new Condition(path, pattern, (actual, value) -> {
			StringBuilder regex = new StringBuilder();
			for (char c : value.toString().toCharArray()) {
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
			return actual != null && Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(actual.toString()).matches();
		});
	}
}
