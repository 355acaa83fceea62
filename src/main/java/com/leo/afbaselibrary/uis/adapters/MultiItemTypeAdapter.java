/*
 * Binds a shared list to rows. Each bind sets a click listener on the row and then hands the item
 * to the subclass's convert, and getItemCount reads the list size on every call.
 */
package com.leo.afbaselibrary.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * A RecyclerView adapter over a list it shares with its caller: changes to that list show after
 * notifyDataSetChanged(). A click on a row goes to the OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    protected Context mContext;
    /**
     * Held by reference; this class makes no copy.
     */
    protected List<T> mItems;
    private OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mItems = datas;
    }

    protected abstract void convert(CommonHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(final CommonHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, since rows
                // can move after binding; NO_POSITION means the row is being removed or is not yet
                // laid out.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, mItems.get(pos), pos);
                }
            }
        });
        convert(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setmItems(List<T> items) {
        // Swaps the reference, so later edits to the previous list no longer reach the rows.
        mItems = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }
}
