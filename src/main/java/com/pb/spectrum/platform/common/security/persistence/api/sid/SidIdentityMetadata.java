/*
 * Keys a SID by name and principal flag, both compared in equals and hashCode, so alice as a
 * principal and alice as a group are distinct keys.
 */
package com.pb.spectrum.platform.common.security.persistence.api.sid;

import java.util.Objects;

/**
 * The key of a SidMetadata: the SID's name and whether it is a principal.
 */
public class SidIdentityMetadata implements SidIdentity {

	private String sidName;

	private boolean principal;

	public SidIdentityMetadata(String sidName, boolean principal) {
		this.sidName = sidName;
		this.principal = principal;
	}

	@Override
	public String getSidName() {
		return sidName;
	}

	@Override
	public boolean isPrincipal() {
		return principal;
	}

	@Override
	public boolean equals(Object o) {
		// Only another SidIdentityMetadata can be equal; another SidIdentity implementation with
		// the same values is not.
		return o instanceof SidIdentityMetadata other && Objects.equals(sidName, other.sidName)
				&& principal == other.principal;
	}

	@Override
	public int hashCode() {
		return Objects.hash(sidName, principal);
	}
}
