/*
 * Connects MySelfDetailActivity's annotated fields to the views in its layout, and undoes that on
 * unbind. ButterKnife.bind on the activity builds this object. It looks up each id under the decor
 * view, casts the view to the field's type and assigns it to the target. It also sends back-button
 * clicks, debounced, to the activity's onClick. Because every lookup is required, the layout must
 * already be set before binding.
 */
package com.android.lexin.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;

public class MySelfDetailActivity_ViewBinding implements Unbinder {
  /**
   * The target becomes null after the first unbind, which is how a second unbind is detected.
   */
  private MySelfDetailActivity target;

  /**
   * The back button is kept separately so unbind can detach its listener after the target's fields
   * are cleared.
   */
  private View ibtnGoBackView;

  @UiThread
  public MySelfDetailActivity_ViewBinding(MySelfDetailActivity target) {
    // The decor view is used as the search root, so ids anywhere in the window's hierarchy are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySelfDetailActivity_ViewBinding(final MySelfDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ibtn_go_back, "field 'ibtnGoBack' and method 'onClick'");
    target.ibtnGoBack = Utils.castView(view, R.id.ibtn_go_back, "field 'ibtnGoBack'", ImageButton.class);
    ibtnGoBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one has been
    // handled, so a quick double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.acIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.ac_iv_user_portrait, "field 'acIvUserPortrait'", SelectableRoundedImageView.class);
    target.contactTop = Utils.findRequiredViewAsType(source, R.id.contact_top, "field 'contactTop'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.placeMsg = Utils.findRequiredViewAsType(source, R.id.place_msg, "field 'placeMsg'", TextView.class);
    target.user_detail_rsa_msg = Utils.findRequiredViewAsType(source, R.id.user_detail_rsa_msg, "field 'user_detail_rsa_msg'", TextView.class);
    target.userDetailSex = Utils.findRequiredViewAsType(source, R.id.user_detail_sex, "field 'userDetailSex'", ImageView.class);
    target.contactBelow = Utils.findRequiredViewAsType(source, R.id.contact_below, "field 'contactBelow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelfDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnGoBack = null;
    target.tvTitleName = null;
    target.tvRightBtn = null;
    target.ivRightBtn = null;
    target.rlTitle = null;
    target.acIvUserPortrait = null;
    target.contactTop = null;
    target.contactPhone = null;
    target.placeMsg = null;
    target.user_detail_rsa_msg = null;
    target.userDetailSex = null;
    target.contactBelow = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // no longer keeps it reachable.
    ibtnGoBackView.setOnClickListener(null);
    ibtnGoBackView = null;
  }
}
