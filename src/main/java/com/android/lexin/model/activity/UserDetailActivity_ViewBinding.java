/*
 * Connects UserDetailActivity's view fields to the views in its layout and routes clicks on five
 * of them to the activity's onViewClicked. ButterKnife.bind(activity) creates this binder, and
 * unbind releases the references again. Each required lookup throws if the id is missing from the
 * layout or the view has the wrong class, so layout changes surface at bind time.
 */
package com.android.lexin.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.lexin.model.view.SwitchButton;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which makes a second unbind call fail.
   */
  private UserDetailActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View ibtnGoBackView;
  private View acLlNoteNameView;
  private View sendMsgView;
  private View deletFriendView;
  private View acLlChatButtonGroupView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.ibtn_go_back, "field 'ibtnGoBack' and method 'onViewClicked'");
    target.ibtnGoBack = Utils.castView(view, R.id.ibtn_go_back, "field 'ibtnGoBack'", ImageButton.class);
    ibtnGoBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier debounced click has
    // been re-enabled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only looked up and cast to their field type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.ivRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right_btn, "field 'ivRightBtn'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.acIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.ac_iv_user_portrait, "field 'acIvUserPortrait'", SelectableRoundedImageView.class);
    target.contactTop = Utils.findRequiredViewAsType(source, R.id.contact_top, "field 'contactTop'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.contactBelow = Utils.findRequiredViewAsType(source, R.id.contact_below, "field 'contactBelow'", TextView.class);
    target.userOnlineStatus = Utils.findRequiredViewAsType(source, R.id.user_online_status, "field 'userOnlineStatus'", TextView.class);
    target.groupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'groupInfo'", LinearLayout.class);
    target.noteName = Utils.findRequiredViewAsType(source, R.id.note_name, "field 'noteName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ac_ll_note_name, "field 'acLlNoteName' and method 'onViewClicked'");
    target.acLlNoteName = Utils.castView(view, R.id.ac_ll_note_name, "field 'acLlNoteName'", RelativeLayout.class);
    acLlNoteNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.placeMsg = Utils.findRequiredViewAsType(source, R.id.place_msg, "field 'placeMsg'", TextView.class);
    target.acPlace = Utils.findRequiredViewAsType(source, R.id.ac_place, "field 'acPlace'", RelativeLayout.class);
    target.userDetailRsaMsg = Utils.findRequiredViewAsType(source, R.id.user_detail_rsa_msg, "field 'userDetailRsaMsg'", TextView.class);
    target.acLlRsa = Utils.findRequiredViewAsType(source, R.id.ac_ll_rsa, "field 'acLlRsa'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onViewClicked'");
    target.sendMsg = Utils.castView(view, R.id.send_msg, "field 'sendMsg'", Button.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delet_friend, "field 'deletFriend' and method 'onViewClicked'");
    target.deletFriend = Utils.castView(view, R.id.delet_friend, "field 'deletFriend'", Button.class);
    deletFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks here also go to onViewClicked, which has no case for this id, so they do nothing.
    view = Utils.findRequiredView(source, R.id.ac_ll_chat_button_group, "field 'acLlChatButtonGroup' and method 'onViewClicked'");
    target.acLlChatButtonGroup = Utils.castView(view, R.id.ac_ll_chat_button_group, "field 'acLlChatButtonGroup'", LinearLayout.class);
    acLlChatButtonGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acBtAddFriend = Utils.findRequiredViewAsType(source, R.id.ac_bt_add_friend, "field 'acBtAddFriend'", Button.class);
    // The blacklist switch gets no listener here; the activity attaches one in initView on the
    // friend path.
    target.sbtnBlack = Utils.findRequiredViewAsType(source, R.id.sbtn_black, "field 'sbtnBlack'", SwitchButton.class);
    target.layoutBlack = Utils.findRequiredViewAsType(source, R.id.layout_black, "field 'layoutBlack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's view references; anything touching them after
    // unbind will see null.
    target.ibtnGoBack = null;
    target.tvTitleName = null;
    target.tvRightBtn = null;
    target.ivRightBtn = null;
    target.rlTitle = null;
    target.acIvUserPortrait = null;
    target.contactTop = null;
    target.contactPhone = null;
    target.contactBelow = null;
    target.userOnlineStatus = null;
    target.groupInfo = null;
    target.noteName = null;
    target.acLlNoteName = null;
    target.placeMsg = null;
    target.acPlace = null;
    target.userDetailRsaMsg = null;
    target.acLlRsa = null;
    target.sendMsg = null;
    target.deletFriend = null;
    target.acLlChatButtonGroup = null;
    target.acBtAddFriend = null;
    target.sbtnBlack = null;
    target.layoutBlack = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // anonymous click handlers.
    ibtnGoBackView.setOnClickListener(null);
    ibtnGoBackView = null;
    acLlNoteNameView.setOnClickListener(null);
    acLlNoteNameView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    deletFriendView.setOnClickListener(null);
    deletFriendView = null;
    acLlChatButtonGroupView.setOnClickListener(null);
    acLlChatButtonGroupView = null;
  }
}
