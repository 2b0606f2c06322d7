/*
 * Empty marker interface with no methods to implement.
 */
package com.evmeria.android.ihome;

public interface ViewMarker {
}
