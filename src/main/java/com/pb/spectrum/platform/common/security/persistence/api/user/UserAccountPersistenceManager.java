/*
 * Declares listing, finding, storing and removing user accounts, each addressed by account name.
 */
package com.pb.spectrum.platform.common.security.persistence.api.user;

import com.g1.dcg.server.security.UserAccount;

import java.util.List;

public interface UserAccountPersistenceManager {

	List<UserAccount> listAll();

	UserAccount findByName(String name);

	void persist(UserAccount userAccount);

	void remove(String name);
}
