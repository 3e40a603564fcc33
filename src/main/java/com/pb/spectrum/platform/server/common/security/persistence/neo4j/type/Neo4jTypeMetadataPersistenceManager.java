/*
 * Stores TypeMetadata entities keyed by type name, and lists them either all at once or only those
 * whose typeName matches a like pattern. setEntityManager must run before initialize registers the
 * entity type, since every method goes through that one field.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.type;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;
import com.pb.spectrum.platform.common.security.persistence.api.type.TypeMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.type.TypeMetadataPersistenceManager;

import java.util.List;

public class Neo4jTypeMetadataPersistenceManager implements TypeMetadataPersistenceManager {
	/**
	 * Property name that the like condition in listTypeMetadatas(String) filters on.
	 */
	public static final String TYPE_NAME = "typeName";
	
	private EntityManager entityManager;

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
	
	public void initialize() {
		this.entityManager.registerEntity(TypeMetadata.class);
	}
	
	@Override
	public List<TypeMetadata> listTypeMetadatas() {
		Select select = this.entityManager.createStatementBuilder().select(TypeMetadata.class);
		Query<TypeMetadata> query = this.entityManager.createQuery(select);
		return query.execute().asList();
	}

	@Override
	public List<TypeMetadata> listTypeMetadatas(String type) {
		// type goes straight into a like condition rather than through a bind marker with
		// addParameter, so it is read as a pattern, not an exact name. findById is the exact-key
		// lookup.
		Select select = this.entityManager.createStatementBuilder().select(TypeMetadata.class)
				.where(StatementBuilder.like(TYPE_NAME, type));
		Query<TypeMetadata> query = this.entityManager.createQuery(select);
		return query.execute().asList();
	}

	@Override
	public TypeMetadata findById(String type) {
		return this.entityManager.find(TypeMetadata.class, type);
	}

	@Override
	public void persist(TypeMetadata typeMetadata) {
		this.entityManager.persist(typeMetadata);
	}

	@Override
	public void remove(String type) {
		this.entityManager.remove(TypeMetadata.class, type);
	}

}
