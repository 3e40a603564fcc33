/*
 * Declares type storage by name; the one-argument listTypeMetadatas takes a LIKE-style pattern, as
 * the Neo4j test uses it.
 */
package com.pb.spectrum.platform.common.security.persistence.api.type;

import java.util.List;

public interface TypeMetadataPersistenceManager {

	List<TypeMetadata> listTypeMetadatas();

	List<TypeMetadata> listTypeMetadatas(String type);

	TypeMetadata findById(String type);

	void persist(TypeMetadata typeMetadata);

	void remove(String type);
}
