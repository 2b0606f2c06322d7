/*
 * Receives the result of loading each of the two package lists, either as an empty signal or as
 * the built rows.
 */
package com.evmeria.android.ihome;

import android.util.SparseArray;

import java.util.ArrayList;

public interface ApkListCallback {
    void onFirstListEmpty();

    void onFirstListReady(ArrayList<SparseArray<Object>> arrayList);

    void onSecondListEmpty();

    void onSecondListReady(ArrayList<SparseArray<Object>> arrayList);
}
