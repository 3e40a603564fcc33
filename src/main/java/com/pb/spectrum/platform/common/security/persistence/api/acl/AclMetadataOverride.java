/*
 * Records one SID's grant and deny masks on one object, keyed by an AclMetadataOverrideIdentity,
 * plus the ACL above that object.
 */
package com.pb.spectrum.platform.common.security.persistence.api.acl;

import com.pb.spectrum.api.persistence.Id;

/**
 * The permissions one SID is granted and denied on one object, under the object's parent ACL.
 */
public class AclMetadataOverride {

    @Id
    private AclMetadataOverrideIdentity id;

    private int grantMask;

    private int denyMask;

    /**
     * Left null by the constructor until setParent; the ACL test sets it so the override is found
     * among the children of /a.
     */
    private AclMetadata parent;

    public AclMetadataOverride(AclMetadataOverrideIdentity id, int grantMask, int denyMask) {
        this.id = id;
        this.grantMask = grantMask;
        this.denyMask = denyMask;
    }

    public AclMetadataOverrideIdentity getId() {
        return id;
    }

    public int getGrantMask() {
        return grantMask;
    }

    public int getDenyMask() {
        return denyMask;
    }

    public AclMetadata getParent() {
        return parent;
    }

    public void setParent(AclMetadata parent) {
        this.parent = parent;
    }
}
