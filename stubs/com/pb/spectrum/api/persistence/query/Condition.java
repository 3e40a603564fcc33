package com.pb.spectrum.api.persistence.query;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.BiPredicate;

/**
 * Stand-in for the platform's persistence API: a condition on a dotted property path, or all of
 * its parts, tested in memory against an entity.
 */
public class Condition {

	private final String path;
	private final Object value;
	private final BiPredicate<Object, Object> test;
	private final Condition[] parts;

	Condition(String path, Object value, BiPredicate<Object, Object> test) {
		this(path, value, test, new Condition[0]);
	}

	Condition(Condition... parts) {
		this(null, null, null, parts);
	}

	private Condition(String path, Object value, BiPredicate<Object, Object> test, Condition[] parts) {
		this.path = path;
		this.value = value;
		this.test = test;
		this.parts = parts;
	}

	/**
	 * Gives this condition with each bind marker replaced by the next parameter.
	 */
	Condition bind(Iterator<Object> parameters) {
		Condition[] bound = new Condition[parts.length];
		for (int i = 0; i < parts.length; i++) {
			bound[i] = parts[i].bind(parameters);
		}
		return new Condition(path, value instanceof BindMarker ? parameters.next() : value, test, bound);
	}

	boolean test(Object entity) {
		if (test == null) {
			return Arrays.stream(parts).allMatch(part -> part.test(entity));
		}
		return test.test(read(entity, path), value);
	}

	/**
	 * Reads the fields named by a path such as "parent.id.type"; a null on the way gives null.
	 */
	static Object read(Object target, String path) {
		for (String name : path.split("\\.")) {
			if (target == null) {
				return null;
			}
			target = get(target, name);
		}
		return target;
	}

	private static Object get(Object target, String name) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No field " + name + " in " + target.getClass().getName());
	}
}
