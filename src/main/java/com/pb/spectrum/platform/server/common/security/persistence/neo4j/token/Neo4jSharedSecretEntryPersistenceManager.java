/*
 * Persists SharedSecretEntry objects and looks them up by their String key through an injected
 * EntityManager. setEntityManager must be called before initialize, which registers the entity
 * type so that later persist and findById calls can map it.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.token;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.token.SharedSecretEntry;
import com.pb.spectrum.platform.common.security.persistence.api.token.SharedSecretEntryPersistenceManager;

public class Neo4jSharedSecretEntryPersistenceManager implements
		SharedSecretEntryPersistenceManager {
	
	private EntityManager entityManager;
	
	public void setEntityManager(EntityManager mgr) {
		this.entityManager = mgr;
	}
	
	public void initialize() {
		this.entityManager.registerEntity(SharedSecretEntry.class);
	}

	@Override
	public void persist(SharedSecretEntry newEntry) {
		this.entityManager.persist(newEntry);
	}

	@Override
	public SharedSecretEntry findById(String key) {
		return this.entityManager.find(SharedSecretEntry.class, key);
	}

}
