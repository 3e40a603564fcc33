/*
 * Pairs a secret with the id a store finds it by; neither changes after construction.
 */
package com.pb.spectrum.platform.common.security.persistence.api.token;

import com.pb.spectrum.api.persistence.Id;

/**
 * A shared secret, keyed by the entry's id.
 */
public class SharedSecretEntry {

	@Id
	private String id;

	private String secret;

	public SharedSecretEntry(String id, String secret) {
		this.id = id;
		this.secret = secret;
	}

	public String getId() {
		return id;
	}

	public String getSecret() {
		return secret;
	}
}
