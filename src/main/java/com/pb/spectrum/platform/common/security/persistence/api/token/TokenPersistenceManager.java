/*
 * Declares token storage keyed by token string; listTokens lists all tokens, or only those whose
 * username equals the given user.
 */
package com.pb.spectrum.platform.common.security.persistence.api.token;

import com.g1.dcg.server.security.web.token.TokenMetadata;

import java.util.List;

public interface TokenPersistenceManager {

	TokenMetadata find(String token);

	List<TokenMetadata> listTokens();

	List<TokenMetadata> listTokens(String forUser);

	void persist(TokenMetadata tokenMetadata);

	void remove(String token);
}
