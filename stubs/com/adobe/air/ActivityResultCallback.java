// Stand-in for the AIR runtime's ActivityResultCallback.
package com.adobe.air;

public interface ActivityResultCallback {
}
