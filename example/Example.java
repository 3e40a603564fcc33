/*
 * Builds one InMemoryEntityManager and hands it to seven persistence managers in turn, so all
 * their entities share a single store, kept apart by class. Each manager gets setEntityManager and
 * then initialize before its first persist, and the same two steps open every block. Each block
 * stores a few entities and prints what reads give back, from user accounts and tokens through a
 * shared secret, type names and a role mapping to SIDs and ACLs. The alice SidIdentityMetadata
 * built for the SID block is reused as the key for the ACL override.
 */
import com.g1.dcg.server.security.UserAccount;
import com.g1.dcg.server.security.web.token.TokenMetadata;
import com.pb.spectrum.api.persistence.InMemoryEntityManager;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AceOverride;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.acl.ObjectIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.role.RoleMapping;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.token.SharedSecretEntry;
import com.pb.spectrum.platform.common.security.persistence.api.type.TypeMetadata;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.acl.Neo4jAclMetadataPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.role.Neo4JRoleMappingPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.sid.Neo4jSidMetadataPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.token.Neo4jSharedSecretEntryPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.token.Neo4jTokenPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.type.Neo4jTypeMetadataPersistenceManager;
import com.pb.spectrum.platform.server.common.security.persistence.neo4j.user.Neo4jUserAccountPersistenceManager;

import java.util.List;

/**
 * Wires the seven managers to one in-memory EntityManager and prints what a few calls on each give back.
 */
public class Example {

	public static void main(String[] args) {
		InMemoryEntityManager entityManager = new InMemoryEntityManager();

		Neo4jUserAccountPersistenceManager users = new Neo4jUserAccountPersistenceManager();
		users.setEntityManager(entityManager);
		users.initialize();
		users.persist(new UserAccount("alice"));
		users.persist(new UserAccount("bob"));
		// Removal is by name, so listAll should print only alice.
		users.remove("bob");
		System.out.println("user accounts: " + users.listAll().stream().map(UserAccount::getName).toList());

		Neo4jTokenPersistenceManager tokens = new Neo4jTokenPersistenceManager();
		tokens.setEntityManager(entityManager);
		tokens.initialize();
		tokens.persist(new TokenMetadata("t1", "alice"));
		tokens.persist(new TokenMetadata("t2", "bob"));
		// listTokens(alice) filters on the username, so this prints [t1]; find looks t2 up by its
		// token string and reads back bob.
		System.out.println("alice's tokens: " + tokens.listTokens("alice").stream().map(TokenMetadata::getToken).toList()
				+ ", t2 belongs to " + tokens.find("t2").getUsername());

		Neo4jSharedSecretEntryPersistenceManager secrets = new Neo4jSharedSecretEntryPersistenceManager();
		secrets.setEntityManager(entityManager);
		secrets.initialize();
		secrets.persist(new SharedSecretEntry("web", "s3cret"));
		System.out.println("shared secret 'web': " + secrets.findById("web").getSecret());

		Neo4jTypeMetadataPersistenceManager types = new Neo4jTypeMetadataPersistenceManager();
		types.setEntityManager(entityManager);
		types.initialize();
		for (String type : List.of("job.Flow", "job.Task", "model.Task")) {
			types.persist(new TypeMetadata(type));
		}
		// job.% is a LIKE-style pattern in which % matches any run of characters, so job.Flow and
		// job.Task match and model.Task does not.
		System.out.println("types like 'job.%': " + types.listTypeMetadatas("job.%").stream().map(TypeMetadata::getTypeName).toList());

		Neo4JRoleMappingPersistenceManager roles = new Neo4JRoleMappingPersistenceManager();
		roles.setEntityManager(entityManager);
		roles.initialize();
		roles.persist(new RoleMapping("admins", List.of("admin", "user")));
		System.out.println("roles of 'admins': " + roles.findById("admins").getRoles());

		Neo4jSidMetadataPersistenceManager sids = new Neo4jSidMetadataPersistenceManager();
		sids.setEntityManager(entityManager);
		sids.initialize();
		// true makes alice a principal; the admins SID stored below is a group, false.
		SidIdentityMetadata alice = new SidIdentityMetadata("alice", true);
		sids.persist(new SidMetadata(alice));
		sids.persist(new SidMetadata(new SidIdentityMetadata("admins", false)));
		// The string is built left to right, so groups are listed before alice is removed and left
		// is counted afterwards, giving [admins] and 1; remove hands back the removed entry, whose
		// name is read here.
		System.out.println("groups: " + sids.listAllSids(false).stream().map(sid -> sid.getId().getSidName()).toList()
				+ ", removed: " + sids.remove(alice).getId().getSidName() + ", left: " + sids.listAll().size());

		Neo4jAclMetadataPersistenceManager acls = new Neo4jAclMetadataPersistenceManager();
		acls.setEntityManager(entityManager);
		acls.initialize();
		// A null parent makes folder:/a a root; folder:/a/b is stored under it next.
		AclMetadata root = new AclMetadata(new ObjectIdentityMetadata("folder", "/a"), null);
		acls.persist(root);
		acls.persist(new AclMetadata(new ObjectIdentityMetadata("folder", "/a/b"), root));
		AceOverride override = new AceOverride();
		override.setTypeName("folder");
		override.setId("/a/b");
		// Deny is never set and so stays at the int default 0.
		override.setGrantPermission(1);
		// Replaces whatever overrides alice had with this one list.
		acls.setOverrides(alice, List.of(override));
		// Children are found by parent, and ObjectIdentityMetadata prints as type:id, so this
		// shows [folder:/a/b].
		System.out.println("children of folder:/a: " + acls.loadChildAclMetadata(root.getId()).stream().map(AclMetadata::getId).toList());
		for (AceOverride o : acls.getOverrides(alice)) {
			System.out.println("alice's override: " + o.getTypeName() + ":" + o.getId() + " grant " + o.getGrantPermission()
					+ " deny " + o.getDenyPermission());
		}
	}
}
