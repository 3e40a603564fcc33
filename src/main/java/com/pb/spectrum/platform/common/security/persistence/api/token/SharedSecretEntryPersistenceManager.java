/*
 * Declares storing a shared secret entry and finding it by id.
 */
package com.pb.spectrum.platform.common.security.persistence.api.token;

public interface SharedSecretEntryPersistenceManager {

	void persist(SharedSecretEntry newEntry);

	SharedSecretEntry findById(String key);
}
