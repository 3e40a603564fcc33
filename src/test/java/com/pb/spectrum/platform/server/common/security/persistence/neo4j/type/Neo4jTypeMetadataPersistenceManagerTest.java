/*
 * Stores four type names, then checks lookup, listing, pattern matching and removal.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.type.TypeMetadata;

import java.util.List;

import org.junit.jupiter.api.Test;

class Neo4jTypeMetadataPersistenceManagerTest {

	@Test
	void storesTypesAndMatchesTypeNamesWithALikePattern() {
		Neo4jTypeMetadataPersistenceManager manager = new Neo4jTypeMetadataPersistenceManager();
		manager.setEntityManager(new InMemoryEntityManager());
		manager.initialize();
		// jobXTask differs from job.Task only at the dot, which shows the dot is literal in a
		// pattern.
		for (String type : List.of("job.Flow", "job.Task", "jobXTask", "model.Task")) {
			manager.persist(new TypeMetadata(type));
		}

		assertEquals("job.Flow", manager.findById("job.Flow").getTypeName());
		assertEquals(4, manager.listTypeMetadatas().size());
		assertEquals(List.of("job.Flow", "job.Task"), names(manager.listTypeMetadatas("job.%")));
		// % matches any run and _ exactly one character, so %._ask needs a dot, one character,
		// then ask: job.Task and model.Task match, jobXTask does not.
		assertEquals(List.of("job.Task", "model.Task"), names(manager.listTypeMetadatas("%._ask")));
		manager.remove("job.Flow");
		assertNull(manager.findById("job.Flow"));
	}

	private static List<String> names(List<TypeMetadata> types) {
		return types.stream().map(TypeMetadata::getTypeName).toList();
	}
}
