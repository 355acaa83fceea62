/*
 * Gives MultiItemTypeAdapter a single row layout: every view type inflates mLayoutId into a
 * CommonHolder, so subclasses only write convert.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * An adapter whose rows all use one layout; convert fills each row.
 */
public abstract class BaseAdapter<T> extends MultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent gives the row its layout params, and false leaves attaching the
        // row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new CommonHolder(mContext, view);
    }
}
