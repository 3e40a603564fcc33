package com.pb.spectrum.api.persistence.query;

/**
 * Stand-in for the platform's persistence API: stands in a condition for the statement's next
 * parameter, in the order the markers stand.
 */
public final class BindMarker {

	private static final BindMarker INSTANCE = new BindMarker();

	private BindMarker() {
	}

	public static BindMarker instance() {
		return INSTANCE;
	}
}
