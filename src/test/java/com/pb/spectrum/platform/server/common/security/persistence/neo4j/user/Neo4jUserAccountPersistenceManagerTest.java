/*
 * Stores alice and bob, finds alice by name, removes her, then checks that her lookup gives null
 * and listAll holds only bob.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.persistence.InMemoryEntityManager;

import java.util.List;

import org.junit.jupiter.api.Test;

class Neo4jUserAccountPersistenceManagerTest {

	@Test
	void persistsFindsListsAndRemovesAccountsByName() {
		Neo4jUserAccountPersistenceManager manager = new Neo4jUserAccountPersistenceManager();
		manager.setEntityManager(new InMemoryEntityManager());
		manager.initialize();
		manager.persist(new UserAccount("alice"));
		manager.persist(new UserAccount("bob"));

		assertEquals("alice", manager.findByName("alice").getName());
		// Removal takes just the name; no account object is needed.
		manager.remove("alice");
		assertNull(manager.findByName("alice"));
		assertEquals(List.of("bob"), manager.listAll().stream().map(UserAccount::getName).toList());
	}
}
