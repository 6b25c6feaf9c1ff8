/*
 * Connects CreatGroupActivity to its layout. Each annotated field is looked up by id under a root
 * view and cast to its type. The portrait and create views get debouncing click listeners that
 * forward to onViewClicked. Those two views are kept so unbind can remove their listeners; unbind
 * also nulls every bound field and may be called only once.
 */
package com.android.lexin.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;
import com.android.lexin.model.view.ClearableEditTextWithIcon;

public class CreatGroupActivity_ViewBinding implements Unbinder {
    private CreatGroupActivity target;

    /**
     * The two clickable views, held only so unbind can clear their listeners.
     */
    private View view2131296498;
    private View view2131296392;

    @UiThread
    public CreatGroupActivity_ViewBinding(CreatGroupActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatGroupActivity_ViewBinding(final CreatGroupActivity target, View source) {
        this.target = target;

        View view;
        target.ibtnGoBack = Utils.findRequiredViewAsType(source, R.id.ibtn_go_back, "field 'ibtnGoBack'", ImageButton.class);
        target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // findRequiredView fails if the id is absent from the layout; the message names the field
        // and method that need it.
        view = Utils.findRequiredView(source, R.id.img_Group_portrait, "field 'imgGroupPortrait' and method 'onViewClicked'");
        target.imgGroupPortrait = Utils.castView(view, R.id.img_Group_portrait, "field 'imgGroupPortrait'", ImageView.class);
        view2131296498 = view;
        // The debouncing listener filters rapid repeat taps before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.createGroupname = Utils.findRequiredViewAsType(source, R.id.create_groupname, "field 'createGroupname'", ClearableEditTextWithIcon.class);
        view = Utils.findRequiredView(source, R.id.create_ok, "field 'createOk' and method 'onViewClicked'");
        target.createOk = Utils.castView(view, R.id.create_ok, "field 'createOk'", Button.class);
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatGroupActivity target = this.target;
        // A second call finds target null and throws, so the bindings are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibtnGoBack = null;
        target.tvRightBtn = null;
        target.ivRightBtn = null;
        target.rlTitle = null;
        target.imgGroupPortrait = null;
        target.createGroupname = null;
        target.createOk = null;

        // Removing the listeners drops their references to the activity held through target.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
    }
}
