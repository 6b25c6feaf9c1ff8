// Stand-in for the dialog library's BaseAlertDialog (not served by any registry): a title-less dialog whose content
// comes from onCreateView(), filled by setUiBeforShow() when shown, with optional show and dismiss animations.
package com.flyco.dialog.widget.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {
    protected Context mContext;
    private View mView;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean dismissing;

    public BaseAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** The dialog's content view; called once, when the dialog is first created. */
    public abstract View onCreateView();

    /** Fills the views; called on every show(), once the dialog is showing. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mView = onCreateView();
        setContentView(mView);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout((int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.88f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        super.show();
        dismissing = false;
        setUiBeforShow();
        if (showAnim != null && mView != null) showAnim.listener(null).playOn(mView);
    }

    /** Plays the dismiss animation (if any), then closes. */
    @Override
    public void dismiss() {
        if (dismissing) return;
        if (dismissAnim == null || mView == null || !isShowing()) {
            superDismiss();
            return;
        }
        dismissing = true;
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        }).playOn(mView);
    }

    /** Closes at once, without animation. */
    public void superDismiss() {
        dismissing = false;
        super.dismiss();
    }
}
