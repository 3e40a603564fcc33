/*
 * Persists, removes, looks up and lists RoleMapping entities, keyed by a string, through an
 * injected EntityManager. setEntityManager and then initialize must run before any other call, so
 * the entity class is registered first.
 */
package com.pb.spectrum.platform.server.common.security.persistence.neo4j.role;

import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.persistence.Query;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.platform.common.security.persistence.api.role.RoleMapping;
import com.pb.spectrum.platform.common.security.persistence.api.role.RoleMappingPersistenceManager;

import java.util.List;

public class Neo4JRoleMappingPersistenceManager  implements RoleMappingPersistenceManager {

    private EntityManager entityManager;

    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Registers the role mapping entity class with the entity manager.
     *
     */
    public void initialize() {
        entityManager.registerEntity(RoleMapping.class);
    }

    @Override public void persist(RoleMapping mapping) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument goes
        // straight on to the entity manager.
        assert mapping != null : "mapping cannot be null";
        entityManager.persist(mapping);
    }

    @Override public void remove(String key) {
        assert key != null : "key cannot be null";
        entityManager.remove(RoleMapping.class, key);
    }

    @Override public RoleMapping findById(String key) {
        assert key != null : "key cannot be null";
        return entityManager.find(RoleMapping.class, key);
    }

    @Override public List<RoleMapping> listAll() {

        // Unfiltered select of every mapping, with no ordering or result limit set.
        Select select = entityManager.createStatementBuilder()
            .select(RoleMapping.class);

        Query<RoleMapping> query = entityManager.createQuery(select);
        return query.execute().asList();
    }
}
