/*
 * Shows a ViewPager built in code, with no layout file. onCreate creates the adapter once, and
 * onResume refills it each time the screen returns, so changes made on other screens show up on
 * return.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

/**
 * Settings of the selected kid (MyApplication.userId): the kid's card with its app wall, limits and
 * profile links.
 */
public class ConfigKidActivity extends BaseActivity {
    private KidPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        adapter = new KidPagerAdapter(this);
        pager.setAdapter(adapter);
        setContentView(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<JsonMap> kids = new ArrayList<JsonMap>();
        // DownloadManager supplies the stored record for the current userId; if there is none, the
        // adapter gets an empty list.
        JsonMap kid = DownloadManager.getInstance().getKid(MyApplication.getInstance().userId);
        if (kid != null) {
            kids.add(kid);
        }
        adapter.setItems(kids);
    }
}
