/*
 * A per-row holder. It inflates the layout once and tags the root view with itself, so get can
 * recover the holder from a recycled row. Child views are cached by id in a SparseArray, so each
 * id is searched at most once per row while the lookup finds a view. The setters return this, so
 * calls can be chained.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lexin.model.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * CommonAdapter 的通用 ViewHolder，按 id 缓存行内控件。
 */
public class CommonViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is what get checks to recognise a recycled row.
        mConvertView.setTag(this);
    }

    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A convertView without a CommonViewHolder tag is not reused; a new row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 用 Glide 加载头像，失败或为空时显示默认头像。
     */
    public CommonViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The default avatar serves as both the placeholder and the error image, so a null or
        // failing url still shows a picture.
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                .into(view);
        return this;
    }
}
