/*
 * A callback interface with one no-argument method.
 */
package com.evmeria.android.ihome;

/**
 * Told when the first-run guide has created the kid.
 */
interface CreationListener {
    void onCreated();
}
