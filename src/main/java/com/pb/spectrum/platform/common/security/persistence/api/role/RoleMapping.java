/*
 * Maps a key, the @Id a store finds it by, to a list of role names.
 */
package com.pb.spectrum.platform.common.security.persistence.api.role;

import com.pb.spectrum.api.persistence.Id;

import java.util.List;

/**
 * The roles mapped to a key.
 */
public class RoleMapping {

    @Id
    private String id;

    private List<String> roles;

    public RoleMapping(String id, List<String> roles) {
        this.id = id;
        // The list is kept as passed in, so getRoles returns the caller's own list.
        this.roles = roles;
    }

    public String getId() {
        return id;
    }

    public List<String> getRoles() {
        return roles;
    }
}
