package com.g1.dcg.server.security.web.token;

import com.pb.spectrum.api.persistence.Id;

/**
 * A web token issued to a user, keyed by the token string.
 */
public class TokenMetadata {

	/**
	 * Only the token string is the key; username is not, so one user can hold many tokens.
	 */
	@Id
	private String token;

	private String username;

	public TokenMetadata(String token, String username) {
		this.token = token;
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}
}
