/*
 * Declares an activity whose onCreate only calls the base class and sets no layout of its own.
 */
package com.android.lexin.model.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class ChatDetailRecordsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
