package com.seltato.jysx.uis.activitys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with an item click listener. The listener gets the
 * clicked view, its adapter position and the item there (null for a cell that holds no item).
 */
public abstract class BaseAdapterWithHF<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T t);
    }

    protected final Context mContext;
    protected final List<T> mDatas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapterWithHF(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Binds the cell, then routes its clicks to the listener.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBind(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, pos < mDatas.size() ? mDatas.get(pos) : null);
                }
            }
        });
    }

    protected abstract void onBind(RecyclerView.ViewHolder holder, int position);
}
