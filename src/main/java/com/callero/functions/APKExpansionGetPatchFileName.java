/*
 * Returns the patch expansion file's name from the policy, or null.
 */
package com.callero.functions;

public class APKExpansionGetPatchFileName extends APKExpansionGetMainURL {
	public APKExpansionGetPatchFileName() {
		super(1, 1);
	}
}
