/*
 * Stores and reads SidMetadata entities keyed by SidIdentityMetadata through an injected
 * EntityManager, and lists them either all at once or filtered by the principal flag.
 * setEntityManager must run before initialize, which registers the entity type. Every other method
 * uses the same entityManager field, so calling any of them before it is set fails with a
 * NullPointerException.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.sid;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidMetadataPersistenceManager;

import java.util.Collection;

public class Neo4jSidMetadataPersistenceManager implements SidMetadataPersistenceManager {

	private EntityManager entityManager;
	
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	public void initialize() {
		this.entityManager.registerEntity(SidMetadata.class);
	}

	@Override
	public SidMetadata findById(SidIdentityMetadata sidId) {
		return this.entityManager.find(SidMetadata.class, sidId);
	}

	@Override
	public Collection<SidMetadata> listAll() {
		Select select = this.entityManager.createStatementBuilder().select(SidMetadata.class);
		Query<SidMetadata> query = this.entityManager.createQuery(select);
		// The select has no condition, so every stored SidMetadata entry comes back in one list.
		return query.execute().asList();
	}

	@Override
	public SidMetadata remove(SidIdentityMetadata sidId) {
		// The entry is looked up first so that it can be returned to the caller. When nothing is
		// stored under sidId the lookup yields null, remove is skipped, and null is returned.
		SidMetadata originalMetadata = this.entityManager.find(SidMetadata.class, sidId);
		if (originalMetadata != null) {
			this.entityManager.remove(SidMetadata.class, sidId);
		}
		return originalMetadata;
	}

	@Override
	public Collection<SidMetadata> listAllSids(boolean principal) {
		// Returns only the entries whose id.principal equals principal, bound through the single bind
		// marker; any other or extra parameter would misalign with the marker.
		Select select = this.entityManager.createStatementBuilder().select(SidMetadata.class)
				.where(StatementBuilder.eq("id.principal", StatementBuilder.bindMarker()))
				.addParameter(principal);
		Query<SidMetadata> query = this.entityManager.createQuery(select);
		return query.execute().asList();
	}

	@Override
	public void persist(SidMetadata metadata) {
		this.entityManager.persist(metadata);
	}

}
