/*
 * Stores UserAccount entities keyed by account name through an injected EntityManager, supporting
 * list, lookup, save and delete. setEntityManager must be called before initialize, which
 * registers UserAccount so that later calls can map it.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.user;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.common.security.persistence.api.user.UserAccountPersistenceManager;

import java.util.List;

public class Neo4jUserAccountPersistenceManager implements UserAccountPersistenceManager {
	
	private EntityManager entityManager;
	
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	public void initialize() {
		this.entityManager.registerEntity(UserAccount.class);
	}
	
	@Override
	public List<UserAccount> listAll() {
		Select select = this.entityManager.createStatementBuilder().select(UserAccount.class);
		Query<UserAccount> query = this.entityManager.createQuery(select);
		// No filter is added, so every stored account comes back in one list.
		return query.execute().asList();
	}

	@Override
	public UserAccount findByName(String name) {
		return this.entityManager.find(UserAccount.class, name);
	}

	@Override
	public void persist(UserAccount userAccount) {
		this.entityManager.persist(userAccount);
	}

	@Override
	public void remove(String name) {
		// The account is deleted by name directly, with no lookup, so nothing reports whether it
		// existed.
		this.entityManager.remove(UserAccount.class, name);
	}

}
