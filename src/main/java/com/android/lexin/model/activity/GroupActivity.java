/*
 * Opens one fragment chosen at run time by its class. It creates the fragment by reflection with
 * its no-argument constructor and adds it to the container only the first time the activity is
 * created.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.lexin.model.R;

/**
 * Hosts the fragment named by "FRAGMENT_CLASS" (arguments "OPEN_BUNDLE") in R.id.fragment, where
 * BaseFragment stacks the fragments it opens.
 */
public class GroupActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_group);
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager re-adds the old fragment itself, so adding again
        // would place a duplicate on top.
        if (savedInstanceState == null) {
            Class fragmentClass = (Class) getIntent().getSerializableExtra("FRAGMENT_CLASS");
            try {
                // newInstance needs an accessible no-argument constructor. A missing constructor,
                // a class that is not a Fragment, or a null extra all throw into the catch.
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                fragment.setArguments(getIntent().getBundleExtra("OPEN_BUNDLE"));
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            } catch (Exception e) {
                Log.e("GroupActivity", "cannot open " + fragmentClass, e);
                // The screen closes rather than stay empty.
                finish();
            }
        }
    }
}
