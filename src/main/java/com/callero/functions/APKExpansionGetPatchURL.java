/*
 * Returns the patch expansion file's download URL from the policy, or null.
 */
package com.callero.functions;

public class APKExpansionGetPatchURL extends APKExpansionGetMainURL {
	public APKExpansionGetPatchURL() {
		super(1, 0);
	}
}
