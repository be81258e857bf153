// Stand-in for the AIR runtime's FREExtension: the interface AIR loads an extension by.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
