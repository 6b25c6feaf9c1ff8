/*
 * Confirmation dialog shown before forwarding a message to a contact. onCreateView inflates the
 * layout and keeps its views, then setUiBeforShow wires the buttons and renders a preview by the
 * message's content type. Image messages show the picture and hide the text view; text messages
 * show the text and hide the image. setData must be called before showing, since both previews
 * read the contact's name; Send dismisses and then hands that contact to the callback set by
 * setAnInterface.
 */
package com.android.lexin.model.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseInfo.AllContactInfo;
import com.android.lexin.model.Interface.BaseInterface;
import com.android.lexin.model.R;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.Text;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * 转发消息
 */

    public class ForwardDialog extends BaseAlertDialog<ForwardDialog> {
        private IMessage iMessage;
        private ImageView image;
        private TextView title;
        private TextView content;
        private TextView tv_cancel;
        private TextView tv_send;
        /**
         * Optional callback; when it is null, Send just closes the dialog.
         */
        private BaseInterface<AllContactInfo> anInterface;
        private AllContactInfo data;
        public ForwardDialog(Context context,IMessage iMessage) {
            super(context);
            this.iMessage=iMessage;
        }

        public void setData(AllContactInfo data) {
            this.data = data;
        }

        public void setAnInterface(BaseInterface<AllContactInfo> anInterface) {
            this.anInterface = anInterface;
        }

        @Override
        public View onCreateView() {
            showAnim(new BounceTopEnter());
            dismissAnim(new SlideBottomExit());
            setCanceledOnTouchOutside(false);
            View inflate = View.inflate(mContext, R.layout.dialog_forward, null);
            title = inflate.findViewById(R.id.title);
            content = inflate.findViewById(R.id.content);
            image = inflate.findViewById(R.id.image);
            tv_cancel = inflate.findViewById(R.id.tv_cancel);
            tv_send = inflate.findViewById(R.id.tv_send);
            // These views exist only after onCreateView runs, and setUiBeforShow relies on them.
            return inflate;
        }


        @Override
        public void setUiBeforShow() {
            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    superDismiss();
                    // The callback receives the contact passed to setData, which stays null if
                    // setData was never called.
                    if (anInterface!=null){
                        anInterface.onInterface(data);
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    superDismiss();
                }
            });
            // Other content types get no title and keep both the text and image views as the
            // layout defines them.
            switch (iMessage.content.getType()) {
                case MESSAGE_IMAGE:
                    title.setText("转发给："+data.getName());
                    content.setVisibility(View.GONE);
                    Image imageContent = (Image) iMessage.content;
                    // A failed image load falls back to default_useravatar.
                    Glide.with(mContext).load(imageContent.url).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(image);

                    break;
                case MESSAGE_TEXT:
                    title.setText("转发给："+data.getName());
                    image.setVisibility(View.GONE);
                    Text textContent = (Text) iMessage.content;
                    content.setText(textContent.text);
                    break;
                default:
                    break;
            }

        }

    }
