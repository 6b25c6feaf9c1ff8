/*
 * Connects RegisteredFragment to its layout. The constructor looks up each annotated view in the
 * source hierarchy and assigns it to the matching fragment field with the expected type. It also
 * attaches listeners that forward clicks on three views to RegisteredFragment.onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.android.lexin.model.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;

public class RegisteredFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind uses it to detect a second call.
   */
  private RegisteredFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131296824;

  private View view2131296487;

  private View view2131296344;

  @UiThread
  public RegisteredFragment_ViewBinding(final RegisteredFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.edit_login_account, "field 'account'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.edit_set_code, "field 'code'", EditText.class);
    // This view is both a field and a click source, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.tv_send_msg, "field 'sendCode'", TextView.class);
    view2131296824 = view;
    // The debouncing listener drops rapid repeat taps before passing the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.edit_set_password, "field 'password'", EditText.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_go_back, "method 'onClick'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.account = null;
    target.code = null;
    target.sendCode = null;
    target.password = null;
    target.protocol = null;

    // Listeners are removed from the stored views so they no longer reference the fragment.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
