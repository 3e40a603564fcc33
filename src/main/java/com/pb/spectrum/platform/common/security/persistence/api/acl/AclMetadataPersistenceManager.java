/*
 * Declares storage and lookup of ACLs and of per-SID overrides, addressed either by object
 * identity or by SID; getOverrides is overloaded three ways, by object, by SID and with no
 * argument.
 */
package com.pb.spectrum.platform.common.security.persistence.api.acl;

import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.springframework.security.acls.model.ObjectIdentity;

public interface AclMetadataPersistenceManager {

    AclMetadata findByObjectIdentity(ObjectIdentityMetadata identityMetadata);

    List<AclMetadataOverride> getOverrides(ObjectIdentity objectIdentity);

    List<AclMetadataOverride> loadChildAclMetadataOverrides(ObjectIdentity identity);

    List<AclMetadata> loadChildAclMetadata(ObjectIdentity identity);

    void deleteAcl(ObjectIdentity objectIdentity);

    void sidDeleted(SidIdentity sidId);

    /**
     * In the Neo4j test load throws NotFoundException for an absent identity and returns null for
     * null, where findByObjectIdentity returns null.
     */
    AclMetadata load(ObjectIdentityMetadata identityMetadata);

    Collection<AceOverride> getOverrides(SidIdentity sidIdentity);

    void setOverrides(SidIdentity sidIdentity, Collection<AceOverride> overrides);

    void persist(AclMetadata metadata);

    List<AclMetadata> listAclMetadatas(String type, String id);

    void updateOverridesForRename(ObjectIdentity objectIdentity, String newId);

    void copyOverrides(Serializable fromId, String type, String toId);

    List<AclMetadataOverride> getOverrides();

    Collection<AclMetadata> queryAllForType(String type);
}
