/*
 * Each test runs on an empty InMemoryEntityManager, since JUnit makes a new instance per test
 * method, and wire hooks it up, initializes the manager and stores the parentless root folder:/a
 * first. The three tests cover the ACLs themselves, the overrides of one object, and the overrides
 * of one SID.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.acl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AceOverride;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadataOverride;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadataOverrideIdentity;
import com.pb.spectrum.platform.common.security.persistence.api.acl.ObjectIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentityMetadata;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.security.acls.domain.ObjectIdentityImpl;
import org.springframework.security.acls.model.NotFoundException;
import org.springframework.security.acls.model.ObjectIdentity;

class Neo4jAclMetadataPersistenceManagerTest {

    /**
     * A principal; the third test builds alice as a group too, to show the flag keeps the two
     * apart.
     */
    private static final SidIdentityMetadata ALICE = new SidIdentityMetadata("alice", true);

    private final InMemoryEntityManager entityManager = new InMemoryEntityManager();
    private final Neo4jAclMetadataPersistenceManager manager = new Neo4jAclMetadataPersistenceManager();
    private final AclMetadata root = new AclMetadata(new ObjectIdentityMetadata("folder", "/a"), null);

    @BeforeEach
    void wire() {
        manager.setEntityManager(entityManager);
        manager.initialize();
        manager.persist(root);
    }

    @Test
    void storesLoadsListsAndDeletesAcls() {
        AclMetadata child = new AclMetadata(new ObjectIdentityMetadata("folder", "/a/b"), root);
        manager.persist(child);
        // /ab is not under /a, yet the listAclMetadatas check below expects it among the matches
        // for /a.
        manager.persist(new AclMetadata(new ObjectIdentityMetadata("folder", "/ab"), null));
        // A file under root: it counts as a child of /a, but the folder listing and count leave it
        // out.
        manager.persist(new AclMetadata(new ObjectIdentityMetadata("file", "/a/c"), root));
        manager.persist(new AclMetadata(new ObjectIdentityMetadata("folder", "/b"), null));

        assertSame(child, manager.findByObjectIdentity(new ObjectIdentityMetadata("folder", "/a/b")));
        assertNull(manager.findByObjectIdentity(new ObjectIdentityMetadata("folder", "/none")));
        assertNull(manager.load(null));
        // Unlike findByObjectIdentity, load throws NotFoundException for an absent identity, while
        // load(null) gives null.
        assertThrows(NotFoundException.class, () -> manager.load(new ObjectIdentityMetadata("folder", "/none")));
        // Asked with Spring's ObjectIdentityImpl, which never equals an ObjectIdentityMetadata,
        // and still expected to find both children.
        assertEquals(List.of("/a/b", "/a/c"), ids(manager.loadChildAclMetadata(new ObjectIdentityImpl("folder", "/a"))));
        assertEquals(List.of("/a", "/a/b", "/ab"), ids(manager.listAclMetadatas("folder", "/a")));
        assertEquals(4, manager.queryAllForType("folder").size());

        // An ACL equal to root, same id and no parent, does not replace it: load still returns the
        // root instance.
        manager.persist(new AclMetadata(root.getId(), null));
        assertSame(root, manager.load(root.getId()));
        // A new parent makes it unequal, and this time the stored ACL is replaced.
        AclMetadata moved = new AclMetadata(root.getId(), child);
        manager.persist(moved);
        assertSame(moved, manager.load(root.getId()));

        manager.setOverrides(ALICE, List.of(ace("folder", "/a/b", 1)));
        // Deleting the ACL also takes alice's override on folder:/a/b with it.
        manager.deleteAcl(new ObjectIdentityImpl("folder", "/a/b"));
        assertNull(manager.findByObjectIdentity(child.getId()));
        assertTrue(manager.getOverrides(ALICE).isEmpty());
    }

    @Test
    void readsRenamesAndCopiesTheOverridesOfAnObject() {
        manager.setOverrides(ALICE, List.of(ace("folder", "/a/b", 1), ace("file", "/a/b", 2)));
        AclMetadataOverride childOverride = new AclMetadataOverride(new AclMetadataOverrideIdentity("folder", "/a/c", "bob", true), 4, 0);
        // Set so the override counts as a child of /a; it is stored past the manager.
        childOverride.setParent(root);
        entityManager.persist(childOverride);

        ObjectIdentity folder = new ObjectIdentityImpl("folder", "/a/b");
        assertEquals(1, manager.getOverrides(folder).size());
        assertEquals(List.of(childOverride), manager.loadChildAclMetadataOverrides(new ObjectIdentityImpl("folder", "/a")));

        manager.updateOverridesForRename(folder, "/a/x");
        assertTrue(manager.getOverrides(folder).isEmpty());
        // Copying keeps the source: /a/x still has one override and /a/y gets grant mask 1.
        manager.copyOverrides("/a/x", "folder", "/a/y");
        assertEquals(1, manager.getOverrides(new ObjectIdentityImpl("folder", "/a/x")).size());
        assertEquals(1, manager.getOverrides(new ObjectIdentityImpl("folder", "/a/y")).get(0).getGrantMask());
        // Four overrides in all: file:/a/b first, then the folder ones for /a/c, /a/x and /a/y.
        assertEquals(List.of("file", "folder", "folder", "folder"),
            manager.getOverrides().stream().map(o -> o.getId().getType()).toList());
    }

    @Test
    void replacesReadsAndDropsTheOverridesOfASid() {
        manager.setOverrides(ALICE, List.of(ace("folder", "/old", 1)));
        // Replaces the earlier call, so the /old override is gone.
        manager.setOverrides(ALICE, List.of(ace("folder", "/a", 3), ace("file", "/f", 2)));
        // alice as a group is a separate SID, so its override does not mix with the principal's.
        manager.setOverrides(new SidIdentityMetadata("alice", false), List.of(ace("folder", "/a", 8)));

        List<AceOverride> overrides = List.copyOf(manager.getOverrides(ALICE));
        // The expected order is /f before /a; index 1 is folder:/a, granted 3.
        assertEquals(List.of("/f", "/a"), overrides.stream().map(AceOverride::getId).toList());
        assertEquals(List.of("file", "folder"), overrides.stream().map(AceOverride::getTypeName).toList());
        assertEquals(3, overrides.get(1).getGrantPermission());

        // Only the principal's overrides go: the group keeps its one and the root ACL stays.
        manager.sidDeleted(ALICE);
        assertTrue(manager.getOverrides(ALICE).isEmpty());
        assertEquals(1, manager.getOverrides(new SidIdentityMetadata("alice", false)).size());
        assertSame(root, manager.load(root.getId()));
    }

    private static List<Serializable> ids(Collection<AclMetadata> acls) {
        return acls.stream().map(acl -> acl.getId().getIdentifier()).toList();
    }

    private static AceOverride ace(String type, String id, int grant) {
        AceOverride ace = new AceOverride();
        ace.setTypeName(type);
        ace.setId(id);
        ace.setGrantPermission(grant);
        return ace;
    }
}
