/*
 * Returns the main expansion file's size as a double, or null.
 */
package com.callero.functions;

public class APKExpansionGetMainFileSize extends APKExpansionGetMainURL {
	public APKExpansionGetMainFileSize() {
		super(0, 2);
	}
}
