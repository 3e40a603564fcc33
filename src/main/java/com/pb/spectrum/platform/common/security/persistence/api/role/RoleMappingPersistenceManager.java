/*
 * Declares storing, finding, removing and listing role mappings by their string key.
 */
package com.pb.spectrum.platform.common.security.persistence.api.role;

import java.util.List;

public interface RoleMappingPersistenceManager {

    void persist(RoleMapping mapping);

    void remove(String key);

    RoleMapping findById(String key);

    List<RoleMapping> listAll();
}
