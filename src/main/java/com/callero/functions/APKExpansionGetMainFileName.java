/*
 * Returns the main expansion file's name from the policy, or null.
 */
package com.callero.functions;

public class APKExpansionGetMainFileName extends APKExpansionGetMainURL {
	public APKExpansionGetMainFileName() {
		super(0, 1);
	}
}
