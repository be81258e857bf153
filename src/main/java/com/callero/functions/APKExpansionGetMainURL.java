/*
 * Reads one value for one expansion file from the shared policy, with index 0 for main and 1 for
 * patch; the public constructor gives the main URL.
 */
package com.callero.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.callero.GoogleOBBextension;
import com.google.android.vending.licensing.APKExpansionPolicy;

// Field 0 is the URL, 1 the file name, 2 the size; the other getters pass theirs.
public class APKExpansionGetMainURL implements FREFunction {
	private final int index, field;

	public APKExpansionGetMainURL() {
		this(0, 0);
	}

	APKExpansionGetMainURL(int index, int field) {
		this.index = index;
		this.field = field;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		APKExpansionPolicy policy = GoogleOBBextension.policy;
		long size = policy.getExpansionFileSize(index);
		// A negative size means none is known and gives null; e.g. 7 comes back as 7.0.
		if (field == 2) return size < 0 ? null : FREObject.newObject((double) size);
		String value = field == 0 ? policy.getExpansionURL(index) : policy.getExpansionFileName(index);
		return value == null ? null : FREObject.newObject(value);
	}
}
