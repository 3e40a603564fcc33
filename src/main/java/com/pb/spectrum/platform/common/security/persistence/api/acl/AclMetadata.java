/*
 * Pairs a secured object's identity, the @Id a store keys it by, with the ACL it sits under.
 */
package com.pb.spectrum.platform.common.security.persistence.api.acl;

import com.pb.spectrum.api.persistence.Id;

import java.util.Objects;

/**
 * The ACL of a secured object, keyed by its identity, under an optional parent ACL.
 */
public class AclMetadata {

    @Id
    private ObjectIdentityMetadata id;

    /**
     * Null for a top-level ACL, as root is built in the example and the tests.
     */
    private AclMetadata parent;

    public AclMetadata(ObjectIdentityMetadata id, AclMetadata parent) {
        this.id = id;
        this.parent = parent;
    }

    public ObjectIdentityMetadata getId() {
        return id;
    }

    public AclMetadata getParent() {
        return parent;
    }

    /**
     * The parent counts too, so equality recurses up the parent chain, and the same object under
     * another parent is unequal.
     */
    @Override public boolean equals(Object o) {
        return o instanceof AclMetadata other && Objects.equals(id, other.id) && Objects.equals(parent, other.parent);
    }

    @Override public int hashCode() {
        return Objects.hash(id, parent);
    }
}
