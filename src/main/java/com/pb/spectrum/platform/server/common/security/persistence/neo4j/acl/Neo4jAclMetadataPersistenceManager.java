/*
 * Stores and queries ACL metadata records and per-SID ACE overrides through an injected
 * EntityManager, building Select and Delete statements with the statement builder and running them
 * as queries. Overrides are matched on their composite identity fields through property paths such
 * as "id.id", "id.type", "id.sidName" and "id.principal", while ACL metadata is keyed by
 * ObjectIdentityMetadata and linked to a parent through "parent.id.*". setEntityManager must be
 * called first and initialize next, so both entity classes are registered before any query runs.
 * deleteAcl and setOverrides each run a delete before further removes or persists, so their order
 * of steps decides the final stored state.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.acl;

import static com.pb.spectrum.api.persistence.query.BaseStatementBuilder.and;
import static com.pb.spectrum.api.persistence.query.StatementBuilder.bindMarker;
import static com.pb.spectrum.api.persistence.query.StatementBuilder.eq;
import static com.pb.spectrum.api.persistence.query.StatementBuilder.exists;
import static com.pb.spectrum.api.persistence.query.StatementBuilder.startsWith;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.BindMarker;
import com.pb.spectrum.api.persistence.query.Delete;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AceOverride;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadataOverride;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadataOverrideIdentity;
import com.pb.spectrum.platform.common.security.persistence.api.acl.AclMetadataPersistenceManager;
import com.pb.spectrum.platform.common.security.persistence.api.acl.ObjectIdentityMetadata;
import com.pb.spectrum.platform.common.security.persistence.api.sid.SidIdentity;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.security.acls.model.NotFoundException;
import org.springframework.security.acls.model.ObjectIdentity;
import org.springframework.transaction.annotation.Transactional;

public class Neo4jAclMetadataPersistenceManager implements AclMetadataPersistenceManager {
    /**
     * Used only as the argument to setMaxResults in queryAllForType.
     */
    private static final int DEFAULT_QUERY_SIZE = -1;

    /**
     * Set only through setEntityManager; every method dereferences it, so any call made before
     * injection throws NullPointerException.
     */
    private EntityManager entityManager;

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Registers the persisted ACL entity classes with the entity manager.
     *
     */
    public void initialize()
    {
        entityManager.registerEntity(AclMetadata.class);
        entityManager.registerEntity(AclMetadataOverride.class);
    }


    /**
     * Returns the entity manager's find result directly, without the null check that load
     * performs.
     */
    @Override public AclMetadata findByObjectIdentity(ObjectIdentityMetadata identityMetadata) {
        return entityManager.find(AclMetadata.class, identityMetadata);
    }

    @Override public List<AclMetadataOverride> getOverrides(ObjectIdentity objectIdentity) {
        // Matches overrides of one object for every SID, with the identifier and type written into
        // the statement as literals rather than bind markers.
        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadataOverride.class)
                        .where(
                            and(
                            eq("id.id", objectIdentity.getIdentifier()),
                            eq("id.type", objectIdentity.getType())
                            )
                        );

        Query<AclMetadataOverride> overrideQuery = entityManager.createQuery(select);

        return overrideQuery.execute().asList();
    }

    @Override public List<AclMetadataOverride> loadChildAclMetadataOverrides(ObjectIdentity identity) {
        // The two bind markers are filled in the order of the addParameter calls, identifier first
        // and type second, so swapping those calls would swap the values; exists("parent") limits
        // results to entries that have a parent.
        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadataOverride.class)
                        .where(
                            and(
                            exists("parent"),
                            eq("parent.id.id", bindMarker()),
                            eq("parent.id.type", bindMarker())
                            )
                        ).addParameter(identity.getIdentifier()) 
                        .addParameter(identity.getType());

        Query<AclMetadataOverride> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Override public List<AclMetadata> loadChildAclMetadata(ObjectIdentity identity) {

        // Same parent-based lookup as loadChildAclMetadataOverrides, but for metadata records;
        // parameter order again follows the order of the bind markers.
        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadata.class)
                        .where(
                            and(
                            exists("parent"),
                            eq("parent.id.id", bindMarker()),
                            eq("parent.id.type", bindMarker())
                            )
                        ).addParameter(identity.getIdentifier()) 
                        .addParameter(identity.getType());

        Query<AclMetadata> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Override public void deleteAcl(ObjectIdentity objectIdentity) {
        // Removes every SID's overrides for the object first, then the metadata record itself,
        // keyed by the identity that createObjectIdentityMetadata produces.
        Delete delete = entityManager.createStatementBuilder()
                            .delete(AclMetadataOverride.class)
                            .where(
                                and(
                                    eq("id.id", objectIdentity.getIdentifier()),
                                    eq("id.type", objectIdentity.getType())

                                )
                            );
        entityManager.remove(delete);
        entityManager.remove(AclMetadata.class, createObjectIdentityMetadata(objectIdentity));
    }

    @Override public void sidDeleted(SidIdentity sidId) {
        // Deletes the SID's overrides across all objects; the parameters bind in order, sidName
        // then the principal flag.
        Delete delete = entityManager.createStatementBuilder()
                .delete(AclMetadataOverride.class)
                .where(
                    and(
                        eq("id.sidName", bindMarker()),
                        eq("id.principal", bindMarker())
                    )
                ).addParameter(sidId.getSidName())
                .addParameter(sidId.isPrincipal());

        entityManager.remove(delete);

    }

    @Override public AclMetadata load(ObjectIdentityMetadata identityMetadata) {
        // A null key yields null instead of an exception, but a key with no stored record raises
        // Spring's NotFoundException.
        if(identityMetadata==null) {
            return null;
        }
        AclMetadata metadata = entityManager.find(AclMetadata.class, identityMetadata);
        if (metadata == null) {
            throw new NotFoundException("Unable to find acl with id=" + identityMetadata);
        }

        return metadata;
    }

    @Override public Collection<AceOverride> getOverrides(SidIdentity sidIdentity) {
        // Results are ordered by object type, and each row's grant and deny masks are copied into
        // the permission fields of a new AceOverride.
        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadataOverride.class)
                            .orderBy("id.type")
                        .where(
                            and(
                                eq("id.sidName", sidIdentity.getSidName()),
                                eq("id.principal", sidIdentity.isPrincipal())
                            )
                        );

        Query<AclMetadataOverride> overrideQuery = entityManager.createQuery(select);

        return overrideQuery.execute().asList()
            .stream()
            .map(r -> {
                AceOverride override = new AceOverride();
                override.setId(r.getId().getId());
                override.setTypeName(r.getId().getType());
                override.setGrantPermission(r.getGrantMask());
                override.setDenyPermission(r.getDenyMask());
                return override;
            })
            .collect(Collectors.toList());
    }

    /**
     * Acts as a replace rather than a merge: the delete runs before the persists, so a null or
     * empty collection leaves the SID with no overrides at all.
     */
    @Override public void setOverrides(SidIdentity sidIdentity, Collection<AceOverride> overrides) {

        // delete all overrides for this SID
        Delete deleteOverrides = entityManager
            .createStatementBuilder()
                        .delete(AclMetadataOverride.class)
                        .where(
                            and(
                            eq("id.sidName", bindMarker()),
                                eq("id.principal", bindMarker())
                            )
                        )
                .addParameter(sidIdentity.getSidName())
                .addParameter(sidIdentity.isPrincipal());
        entityManager.remove(deleteOverrides);

        // add all new overrides for this SID
        if (overrides != null && overrides.size() > 0) {
            overrides.forEach(o -> {
                // Each override identity combines the DTO's type and id with the SID name and
                // principal flag passed to this method.
                AclMetadataOverride persistedOverride = new AclMetadataOverride(
                    new AclMetadataOverrideIdentity(
                        o.getTypeName(),
                        o.getId(),
                        sidIdentity.getSidName(),
                        sidIdentity.isPrincipal()
                    ),
                    o.getGrantPermission(),
                    o.getDenyPermission()
                );

                entityManager.persist(persistedOverride);
            });
        }

    }

    @Override public void persist(AclMetadata metadata) {
        // Skips the write only when an equal record is already stored; a new id, or a stored value
        // that differs, still reaches persist.
        AclMetadata existing = entityManager.find(AclMetadata.class, metadata.getId());
        if(existing!=null) {
            if(existing.equals(metadata)) {
                // already exists...
                return;
            }
        }

        entityManager.persist(metadata);
    }

    /**
     * Type must match exactly, while id is a prefix match; for example type "folder" with id "/a"
     * returns records whose ids are "/a", "/a/b" or "/ab".
     */
    @Override public List<AclMetadata> listAclMetadatas(final String type, final String id) {

        Select select = entityManager.createStatementBuilder()
            .select(AclMetadata.class);

        select.where(
               and(
                 eq("id.type", BindMarker.instance()),
                 startsWith("id.id", BindMarker.instance())
               )
            )
            .addParameter(type)
            .addParameter(id);

        Query<AclMetadata> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    @Transactional
    @Override public void updateOverridesForRename(final ObjectIdentity objectIdentity, final String newId) {
        // move every override of the object to the new id

        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadataOverride.class)
                        .where(
                            and(
                                eq("id.id", bindMarker()),
                                eq("id.type", bindMarker())
                            )
                        ).addParameter(objectIdentity.getIdentifier())
                        .addParameter(objectIdentity.getType());

        Query<AclMetadataOverride> query = entityManager.createQuery(select);
        // The identity object of each loaded override is changed in place to the new id and then
        // persisted; the other identity fields and both masks stay unchanged.
        List<AclMetadataOverride> metadataOverrideList = query.execute().asList();

        if(metadataOverrideList != null) {
            for(AclMetadataOverride metadataOverride : metadataOverrideList) {
                metadataOverride.getId().setId(newId);
                entityManager.persist(metadataOverride);
            }
        }

    }



    @Transactional
    @Override public void copyOverrides(Serializable fromId, String type, String toId) {
        Select select = entityManager.createStatementBuilder()
                        .select(AclMetadataOverride.class)
                        .where(
                            and(
                                eq("id.id", fromId),
                                eq("id.type", type)
                            )
                        );

        Query<AclMetadataOverride> overrideQuery = entityManager.createQuery(select);
        for (AclMetadataOverride override : overrideQuery.execute().asList()) {
            AclMetadataOverrideIdentity copiedOverrideIdentity = new AclMetadataOverrideIdentity(
                override.getId().getType(),
                toId,
                override.getId().getSidName(),
                override.getId().isPrincipal()
            );
            AclMetadataOverride copiedOverride = new AclMetadataOverride(
                copiedOverrideIdentity,
                override.getGrantMask(),
                override.getDenyMask()
            );
            entityManager.persist(copiedOverride);
        }

    }

    @Override public List<AclMetadataOverride> getOverrides() {

        // Unfiltered select of every override, ordered by object type.
        Select select = entityManager.createStatementBuilder()
                .select(AclMetadataOverride.class)
                .orderBy("id.type");

        Query<AclMetadataOverride> overrideQuery = entityManager.createQuery(select);
        return overrideQuery.execute().asList();


    }

    @Transactional
    @Override public Collection<AclMetadata> queryAllForType(final String type) {
        // Exact match on type, with the result limit set from DEFAULT_QUERY_SIZE.
        Select select = entityManager
            .createStatementBuilder()
                .select(AclMetadata.class)
                .where(
                    eq("id.type",bindMarker())
                );
        select.addParameter(type);
        select.setMaxResults(DEFAULT_QUERY_SIZE);

        Query<AclMetadata> query = entityManager.createQuery(select);
        return query.execute().asList();
    }

    private ObjectIdentityMetadata createObjectIdentityMetadata(ObjectIdentity objectIdentity) {
        // A null identity passes through as null; an identity that is already an
        // ObjectIdentityMetadata is reused as is, and any other is wrapped in a new one.
        if(objectIdentity==null) {
            return null;
        }
        return objectIdentity instanceof ObjectIdentityMetadata ? (ObjectIdentityMetadata) objectIdentity : new ObjectIdentityMetadata(objectIdentity);
    }



}
