/*
 * Stores three SIDs, two principals and a group that shares alice's name, then checks lookup,
 * listing by principal flag and removal. Lookups and removals use freshly built identities, so
 * they match stored entries by equal key, not by instance.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.sid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidMetadata;

import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class Neo4jSidMetadataPersistenceManagerTest {

	@Test
	void keepsSidsSplitsPrincipalsFromGroupsAndGivesBackWhatItRemoves() {
		Neo4jSidMetadataPersistenceManager manager = new Neo4jSidMetadataPersistenceManager();
		manager.setEntityManager(new InMemoryEntityManager());
		manager.initialize();
		SidMetadata alice = new SidMetadata(new SidIdentityMetadata("alice", true));
		manager.persist(alice);
		manager.persist(new SidMetadata(new SidIdentityMetadata("bob", true)));
		// Same name as alice but a group, so it is stored beside her rather than replacing her.
		manager.persist(new SidMetadata(new SidIdentityMetadata("alice", false)));

		assertSame(alice, manager.findById(new SidIdentityMetadata("alice", true)));
		assertEquals(3, manager.listAll().size());
		// The principals come back as alice then bob, the order they were stored in.
		assertEquals(List.of("alice", "bob"), names(manager.listAllSids(true)));
		assertEquals(List.of("alice"), names(manager.listAllSids(false)));
		assertSame(alice, manager.remove(new SidIdentityMetadata("alice", true)));
		// A second remove of the same SID finds nothing and returns null.
		assertNull(manager.remove(new SidIdentityMetadata("alice", true)));
		assertEquals(List.of("bob"), names(manager.listAllSids(true)));
	}

	private static List<String> names(Collection<SidMetadata> sids) {
		return sids.stream().map(sid -> sid.getId().getSidName()).toList();
	}
}
