// Stand-in for the AIR runtime's StateChangeCallback.
package com.adobe.air;

public interface StateChangeCallback {
}
