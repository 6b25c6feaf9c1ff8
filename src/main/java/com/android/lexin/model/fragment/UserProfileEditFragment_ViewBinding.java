/*
 * Wires the profile-edit fragment's views to its fields and later detaches them. The constructor
 * looks up each view in the given root by id and assigns it to a field of the fragment. It gives
 * the back button and the right title button click listeners that both call the fragment's
 * onViewClicked with the clicked view. unbind must run exactly once; afterwards every bound field
 * is null and both listeners are removed. The two clickable views are also kept in this object so
 * unbind can still reach them.
 */
package com.android.lexin.model.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;
import com.android.lexin.model.view.ClearableEditTextWithIcon;

public class UserProfileEditFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private UserProfileEditFragment target;

  /**
   * Kept apart from the fragment's field so its listener can still be cleared after unbind has
   * nulled that field.
   */
  private View ibtnGoBackView;

  private View tvRightBtnView;

  @UiThread
  public UserProfileEditFragment_ViewBinding(final UserProfileEditFragment target, View source) {
    this.target = target;

    View view;
    target.sMale = Utils.findRequiredViewAsType(source, R.id.s_male, "field 'sMale'", RadioButton.class);
    target.sFemale = Utils.findRequiredViewAsType(source, R.id.s_female, "field 'sFemale'", RadioButton.class);
    target.sOther = Utils.findRequiredViewAsType(source, R.id.s_other, "field 'sOther'", RadioButton.class);
    target.llSexContent = Utils.findRequiredViewAsType(source, R.id.ll_sexContent, "field 'llSexContent'", RadioGroup.class);
    // A view missing from source makes the lookup throw, and the quoted description names the
    // field and method in the message, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.ibtn_go_back, "field 'ibtnGoBack' and method 'onViewClicked'");
    target.ibtnGoBack = Utils.castView(view, R.id.ibtn_go_back, "field 'ibtnGoBack'", ImageButton.class);
    ibtnGoBackView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    // Same handler as the back button, so onViewClicked must tell the two apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvShowTxt = Utils.findRequiredViewAsType(source, R.id.tv_show_txt, "field 'tvShowTxt'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", ClearableEditTextWithIcon.class);
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.tvSuggestNumber = Utils.findRequiredViewAsType(source, R.id.tv_suggest_number, "field 'tvSuggestNumber'", TextView.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ClearableEditTextWithIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second call fails at once
    // with IllegalStateException instead of clearing twice.
    UserProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sMale = null;
    target.sFemale = null;
    target.sOther = null;
    target.llSexContent = null;
    target.ibtnGoBack = null;
    target.tvTitleName = null;
    target.tvRightBtn = null;
    target.ivRightBtn = null;
    target.rlTitle = null;
    target.tvShowTxt = null;
    target.edittext = null;
    target.etSuggest = null;
    target.tvSuggestNumber = null;
    target.rlSignature = null;
    target.account = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment,
    // which the views would otherwise keep reachable.
    ibtnGoBackView.setOnClickListener(null);
    ibtnGoBackView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
  }
}
