package com.pb.spectrum.platform.common.security.persistence.api.sid;

import com.pb.spectrum.api.persistence.Id;

/**
 * A stored SID, keyed by its identity.
 */
public class SidMetadata {

	/**
	 * Keyed by name plus principal flag, not by name alone.
	 */
	@Id
	private SidIdentityMetadata id;

	public SidMetadata(SidIdentityMetadata id) {
		this.id = id;
	}

	public SidIdentityMetadata getId() {
		return id;
	}
}
