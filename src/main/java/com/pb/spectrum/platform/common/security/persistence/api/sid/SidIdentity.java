package com.pb.spectrum.platform.common.security.persistence.api.sid;

/**
 * A security identity: a principal, or a group when not a principal.
 */
public interface SidIdentity {

	String getSidName();

	/**
	 * False means a group; one name can exist as both kinds.
	 */
	boolean isPrincipal();
}
