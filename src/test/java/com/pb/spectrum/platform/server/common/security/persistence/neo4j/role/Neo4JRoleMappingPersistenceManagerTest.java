/*
 * Stores two mappings in a fresh in-memory store, then checks lookup by key, the count, and that
 * remove drops only the named one.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.role;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.role.RoleMapping;

import java.util.List;

import org.junit.jupiter.api.Test;

class Neo4JRoleMappingPersistenceManagerTest {

    @Test
    void persistsFindsListsAndRemovesMappings() {
        Neo4JRoleMappingPersistenceManager manager = new Neo4JRoleMappingPersistenceManager();
        manager.setEntityManager(new InMemoryEntityManager());
        manager.initialize();
        manager.persist(new RoleMapping("admins", List.of("admin", "user")));
        manager.persist(new RoleMapping("guests", List.of("guest")));

        // Roles come back in the order they were given.
        assertEquals(List.of("admin", "user"), manager.findById("admins").getRoles());
        assertEquals(2, manager.listAll().size());
        manager.remove("admins");
        // An absent key gives null rather than throwing.
        assertNull(manager.findById("admins"));
        // Only the guests mapping is left.
        assertEquals(1, manager.listAll().size());
    }
}
