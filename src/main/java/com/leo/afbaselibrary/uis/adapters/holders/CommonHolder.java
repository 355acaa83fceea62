/*
 * Caches each looked-up child view by id in a SparseArray, so a row that is rebound many times
 * calls findViewById once per id. The setters fetch through getView, fill the view and return the
 * holder, so calls can be chained in convert.
 */
package com.leo.afbaselibrary.uis.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * A row holder that finds its views once and fills them by id.
 */
public class CommonHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // A missing id caches null, so that id is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (V) view;
    }

    public CommonHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public CommonHolder setImage(int id, String url) {
        ImageView view = getView(id);
        GlideUtils.loadImage(mContext, url, view);
        return this;
    }

    public CommonHolder setCircleImage(int id, String url) {
        ImageView view = getView(id);
        GlideUtils.loadCircleImage(mContext, url, view);
        return this;
    }

    public CommonHolder setGif(int id, String url) {
        ImageView view = getView(id);
        if (GlideUtils.canLoad(mContext)) {
            // The GIF is loaded only when GlideUtils.canLoad allows it; SOURCE keeps the original
            // GIF data in the disk cache.
            Glide.with(mContext).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
        }
        return this;
    }

    public CommonHolder setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public CommonHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
