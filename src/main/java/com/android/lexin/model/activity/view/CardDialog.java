/*
 * Confirmation dialog for forwarding a contact card: it shows the target conversation's avatar and
 * name with the card's username, and Send hands the card to the hosting MessageActivity's
 * sendMessageContent. The context must be a MessageActivity, and setCard must be called before the
 * dialog shows, since both the text and the send path read card.
 */
package com.android.lexin.model.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.lexin.model.R;
import com.android.lexin.model.activity.MessageActivity;
import com.torvinor.bauhinia.db.message.Card;
import com.torvinor.goubuli.RxDataTool;
import com.torvinor.goubuli.model.Conversation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * 名片转发
 */

public class CardDialog extends BaseAlertDialog<CardDialog> {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_card)
    TextView tvCard;
    private Conversation conversation;
    private MessageActivity activity;
    private Card card;
    public void setCard(Card card) {
        this.card = card;
    }

    public CardDialog(Context context, Conversation conversation) {
        super(context);
        this.conversation=conversation;
        // The cast throws ClassCastException for any other context type.
        this.activity= (MessageActivity) context;
    }

    @Override
    public View onCreateView() {
        showAnim(new BounceTopEnter());
        dismissAnim(new SlideBottomExit());
        setCanceledOnTouchOutside(false);
        View inflate = View.inflate(mContext, R.layout.dialog_card, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if (!RxDataTool.isEmpty(conversation)) {
            // Views are filled only when a conversation was given and the dialog is showing;
            // otherwise they keep their layout defaults.
            if (isShowing()) {
                // A failed avatar load falls back to default_useravatar.
                Glide.with(mContext).load(conversation.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(imgAvatar);
                tvNickname.setText(conversation.getName());
                // %1s is a plain string with minimum width 1, so the username appears as it is.
                tvCard.setText(String.format("[个人名片] %1s", card.username));
            }


        }
    }

    @OnClick({R.id.tv_send, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                activity.sendMessageContent(card);
                // Send dismisses after handing over the card; cancel only dismisses.
                superDismiss();
                break;
            case R.id.tv_cancel:
                superDismiss();
                break;
        }
    }
}
