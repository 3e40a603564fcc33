/*
 * Declares SID storage; listAllSids filters by the principal flag and remove returns the removed
 * entry.
 */
package com.pb.spectrum.platform.common.security.persistence.api.sid;

import java.util.Collection;

public interface SidMetadataPersistenceManager {

	SidMetadata findById(SidIdentityMetadata sidId);

	Collection<SidMetadata> listAll();

	SidMetadata remove(SidIdentityMetadata sidId);

	Collection<SidMetadata> listAllSids(boolean principal);

	void persist(SidMetadata metadata);
}
