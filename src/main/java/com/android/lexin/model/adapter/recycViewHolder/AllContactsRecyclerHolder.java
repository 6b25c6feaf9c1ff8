/*
 * Binds one row of the all-contacts list, which is either a section title or a contact with an
 * avatar and a name. Contact rows forward a click through the base holder's adapterInterface with
 * request code 0.
 */
package com.android.lexin.model.adapter.recycViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baseInfo.AllContactInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AllContactsRecyclerHolder extends BaseRecyclerViewHolder<AllContactInfo> {

    private RelativeLayout relative;
    private SelectableRoundedImageView imageView;
    private TextView textView;
    private TextView title;

    public AllContactsRecyclerHolder(Context context) {
        super(R.layout.item_all_contacts, context);
        // The title and the contact group live in one layout and initData toggles which one shows,
        // so a recycled holder can switch between the two kinds.
        relative = itemView.findViewById(R.id.relative);
        title = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.img_avatar);
        textView = itemView.findViewById(R.id.tv_nickname);

    }

    @Override
    public void initData(final AllContactInfo data) {
        // Type 1 is a title row: only the title text shows, and a contact's click handler from an
        // earlier bind is removed.
        if (data.getType() == 1) {
            itemView.setOnClickListener(null);
            relative.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText(data.getTitle());
        } else {
            relative.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            // A failed avatar load falls back to the default user avatar.
            Glide.with(getContext()).load(data.getImageUrl())
                    .apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(imageView);
            textView.setText(data.getName());
            // The listener captures this bind's data, so a click reports the contact currently
            // shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterInterface(data, 0);
                }
            });
        }
    }

    /**
     * This holder draws nothing for header or footer calls.
     */
    @Override
    public void initHeader(Object o) {

    }

    @Override
    public void initFoot(Object o) {

    }
}
