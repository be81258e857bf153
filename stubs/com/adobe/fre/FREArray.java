// Stand-in for the AIR runtime's FREArray; the host's part builds one from its items.
package com.adobe.fre;

import java.util.Arrays;

public class FREArray extends FREObject {
	private final FREObject[] items;

	public FREArray(FREObject... items) {
		super(Arrays.asList(items));
		this.items = items;
	}

	public long getLength() {
		return items.length;
	}

	public FREObject getObjectAt(long index) {
		return items[(int) index];
	}
}
