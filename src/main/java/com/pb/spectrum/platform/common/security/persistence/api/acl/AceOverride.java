package com.pb.spectrum.platform.common.security.persistence.api.acl;

/**
 * An override as a SID's caller sees it: the object's id and type with the grant and deny masks.
 */
public class AceOverride {

    private String id;

    private String typeName;

    /**
     * Grant and deny are int masks; a mask that is never set stays 0, as deny does in Example.
     */
    private int grantPermission;

    private int denyPermission;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getGrantPermission() {
        return grantPermission;
    }

    public void setGrantPermission(int grantPermission) {
        this.grantPermission = grantPermission;
    }

    public int getDenyPermission() {
        return denyPermission;
    }

    public void setDenyPermission(int denyPermission) {
        this.denyPermission = denyPermission;
    }
}
