/*
 * A callback with two hooks; onKidCreated receives the stored kid's id.
 */
package com.evmeria.android.ihome;

/**
 * Drives the first-kid screen: start() when it opens, onKidCreated() once the kid is stored.
 */
interface BabyInfoCallback {
    void start();

    void onKidCreated(String kidId);
}
