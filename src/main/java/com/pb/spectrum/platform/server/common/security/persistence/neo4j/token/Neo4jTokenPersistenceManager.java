/*
 * Keeps TokenMetadata entities keyed by token string, with lookup, save, delete, and listing of
 * either all tokens or one user's tokens. Both list methods build a Select and pass it to the
 * private query helper, which runs it and collects the results. The entity manager must be set,
 * and initialize called, before any of these methods are used.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.token;

import com.g1.dcg.server.security.web.token.TokenMetadata;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.platform.common.security.persistence.api.token.TokenPersistenceManager;

import java.util.List;

public class Neo4jTokenPersistenceManager implements TokenPersistenceManager {

	private EntityManager entityManager;
	
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	public void initialize() {
		this.entityManager.registerEntity(TokenMetadata.class);
	}
	
	@Override
	public TokenMetadata find(String token) {
		return this.entityManager.find(TokenMetadata.class,  token);
	}

	@Override
	public List<TokenMetadata> listTokens() {
		StatementBuilder statementBuilder = entityManager.createStatementBuilder();
		Select select = statementBuilder.select(TokenMetadata.class);
		return query(select);
	}

	@Override
	public List<TokenMetadata> listTokens(String forUser) {
		StatementBuilder statementBuilder = entityManager.createStatementBuilder();
		// The filter matches on the username property, with forUser bound to the single bind
		// marker, so it tests equality rather than a pattern.
		Select select = statementBuilder.select(TokenMetadata.class)
			.where(StatementBuilder.eq("username", StatementBuilder.bindMarker()))
			.addParameter(forUser);
		
		return query(select);
	}

	@Override
	public void persist(TokenMetadata tokenMetadata) {
		this.entityManager.persist(tokenMetadata);

	}

	@Override
	public void remove(String token) {
		// The token is deleted by key with no prior lookup, so the caller gets no sign of whether
		// it existed.
		entityManager.remove(TokenMetadata.class, token);
	}
	
	private List<TokenMetadata> query(Select select) {
		Query<TokenMetadata>  query = this.entityManager.createQuery(select);
		return query.execute().asList();
	}

}
