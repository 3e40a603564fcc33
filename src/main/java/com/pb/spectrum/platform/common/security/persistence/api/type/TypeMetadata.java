package com.pb.spectrum.platform.common.security.persistence.api.type;

import com.pb.spectrum.api.persistence.Id;

/**
 * A secured type, keyed by its name.
 */
public class TypeMetadata {

	/**
	 * The type name is the key and is what LIKE patterns match.
	 */
	@Id
	private String typeName;

	public TypeMetadata(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}
}
