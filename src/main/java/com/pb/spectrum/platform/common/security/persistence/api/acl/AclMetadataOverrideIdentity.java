/*
 * Keys an override by object type, object id, SID name and principal flag; all four count in
 * equals and hashCode, so a principal and a group of one name hold separate overrides on the same
 * object.
 */
package com.pb.spectrum.platform.common.security.persistence.api.acl;

import java.util.Objects;

/**
 * The key of an AclMetadataOverride: the object's type and id, and the SID it is for.
 */
public class AclMetadataOverrideIdentity {

    private String type;

    private String id;

    private String sidName;

    private boolean principal;

    public AclMetadataOverrideIdentity(String type, String id, String sidName, boolean principal) {
        this.type = type;
        this.id = id;
        this.sidName = sidName;
        this.principal = principal;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    /**
     * id alone can change after construction; changing it on an instance used as a HashMap or
     * HashSet key changes its hash, and it is no longer found there.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSidName() {
        return sidName;
    }

    public boolean isPrincipal() {
        return principal;
    }

    @Override public boolean equals(Object o) {
        return o instanceof AclMetadataOverrideIdentity other && Objects.equals(type, other.type)
            && Objects.equals(id, other.id) && Objects.equals(sidName, other.sidName) && principal == other.principal;
    }

    @Override public int hashCode() {
        return Objects.hash(type, id, sidName, principal);
    }
}
