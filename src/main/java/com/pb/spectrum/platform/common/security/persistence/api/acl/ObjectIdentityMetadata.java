/*
 * Implements Spring Security's ObjectIdentity with a type and a string id, so any ObjectIdentity
 * can be recast into this form and used as an ACL key.
 */
package com.pb.spectrum.platform.common.security.persistence.api.acl;

import java.io.Serializable;
import java.util.Objects;

import org.springframework.security.acls.model.ObjectIdentity;

/**
 * The key of an AclMetadata: the secured object's type and id.
 */
public class ObjectIdentityMetadata implements ObjectIdentity {

    private String type;

    private String id;

    public ObjectIdentityMetadata(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public ObjectIdentityMetadata(ObjectIdentity objectIdentity) {
        // The identifier is turned into a string: a numeric id 42 becomes "42", and a null one
        // becomes "null".
        this(objectIdentity.getType(), String.valueOf(objectIdentity.getIdentifier()));
    }

    @Override public Serializable getIdentifier() {
        return id;
    }

    @Override public String getType() {
        return type;
    }

    /**
     * Equal only to another ObjectIdentityMetadata, never to an ObjectIdentityImpl holding the
     * same values.
     */
    @Override public boolean equals(Object o) {
        return o instanceof ObjectIdentityMetadata other && Objects.equals(type, other.type) && Objects.equals(id, other.id);
    }

    @Override public int hashCode() {
        return Objects.hash(type, id);
    }

    @Override public String toString() {
        return type + ":" + id;
    }
}
