package com.g1.dcg.server.security;

import com.pb.spectrum.api.persistence.Id;

/**
 * A user account, keyed by its name.
 */
public class UserAccount {

	/**
	 * The name is the key, so a second account with the same name replaces the first in
	 * InMemoryEntityManager.
	 */
	@Id
	private String name;

	public UserAccount(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
