/*
 * Shows the re-login notice. Its button starts GroupActivity with StartFragment as the fragment to
 * show, in a fresh task, and closes this screen.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.lexin.model.R;
import com.android.lexin.model.fragment.StartFragment;

/**
 * 登录失效：提示后回到开始页重新登录
 */
public class ReLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_relogin);
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReLoginActivity.this, GroupActivity.class);
                intent.putExtra("FRAGMENT_CLASS", StartFragment.class);
                // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
                // Back cannot return to screens from before the re-login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
