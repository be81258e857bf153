/*
 * Returns the patch expansion file's size as a double, or null.
 */
package com.callero.functions;

public class APKExpansionGetPatchFileSize extends APKExpansionGetMainURL {
	public APKExpansionGetPatchFileSize() {
		super(1, 2);
	}
}
