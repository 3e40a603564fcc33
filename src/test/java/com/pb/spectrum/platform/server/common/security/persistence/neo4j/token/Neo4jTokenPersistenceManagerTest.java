/*
 * Two tests, each on its own in-memory store: one for web tokens and one for shared secret
 * entries, each wired and initialized before use.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.g1.dcg.server.security.web.token.TokenMetadata;
import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.token.SharedSecretEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class Neo4jTokenPersistenceManagerTest {

	@Test
	void keepsTokensAndListsOneUsersTokensOnly() {
		Neo4jTokenPersistenceManager manager = new Neo4jTokenPersistenceManager();
		manager.setEntityManager(new InMemoryEntityManager());
		manager.initialize();
		manager.persist(new TokenMetadata("t1", "alice"));
		manager.persist(new TokenMetadata("t2", "bob"));
		// alice owns t1 and t3, so her list is [t1, t3] while listTokens() counts all three.
		manager.persist(new TokenMetadata("t3", "alice"));

		assertEquals("bob", manager.find("t2").getUsername());
		assertEquals(3, manager.listTokens().size());
		assertEquals(List.of("t1", "t3"), manager.listTokens("alice").stream().map(TokenMetadata::getToken).toList());
		// After this, find gives null for t1 and alice's list shrinks to [t3].
		manager.remove("t1");
		assertNull(manager.find("t1"));
		assertEquals(List.of("t3"), manager.listTokens("alice").stream().map(TokenMetadata::getToken).toList());
	}

	@Test
	void findsSharedSecretByTheKeyGiven() {
		Neo4jSharedSecretEntryPersistenceManager manager = new Neo4jSharedSecretEntryPersistenceManager();
		manager.setEntityManager(new InMemoryEntityManager());
		manager.initialize();
		manager.persist(new SharedSecretEntry("1", "first"));
		// Stored second under key web, so the lookup has to select by key, not give back the first
		// entry.
		manager.persist(new SharedSecretEntry("web", "second"));

		assertEquals("second", manager.findById("web").getSecret());
		// An unknown key gives null.
		assertNull(manager.findById("other"));
	}
}
