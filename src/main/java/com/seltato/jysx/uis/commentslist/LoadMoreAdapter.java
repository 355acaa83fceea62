/*
 * Positions below the data size are rows filled by the subclass's convert; when a footer exists,
 * it sits at position size. The requested flag keeps the footer's repeated binds from sending
 * duplicate onLoadMore calls. It is set when a call goes out. It is cleared by a full
 * notifyDataSetChanged, through the observer registered in the constructor, or by any of the three
 * showLoadMore methods. The footer appears only after both setLoadMoreView and
 * setLoadMoreEnable(true).
 */
package com.seltato.jysx.uis.commentslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of one row layout with a load-more footer. When the footer comes into view while
 * loading more is enabled, the list is not empty and the footer shows loading, onLoadMore is
 * called; a retry click on the footer calls it again. The adapter keeps the list it is given, so
 * the caller may change that list and call notifyDataSetChanged. One request is asked for at a
 * time: the next waits for a data change or a footer state change.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int indexOfData);
    }

    protected Context mContext;
    private final int layoutId;
    private List<T> data = new ArrayList<>();
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable;
    private boolean headerShowInEmpty;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private boolean requested;

    public LoadMoreAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
        // Only full-change notifications reach onChanged. notifyItemRangeInserted and similar
        // calls leave requested set, so after such an update only a showLoadMore method clears it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                requested = false;
            }
        });
    }

    protected abstract void convert(BaseViewHolder holder, T item, int indexOfData);

    public void setData(List<T> data) {
        // Null becomes a new empty list; otherwise the caller's list object itself is kept.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        // Replaces any retry listener the view had. A retry switches the footer back to loading
        // and sends the request at once, without waiting for the footer to be bound again.
        loadMoreView.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void OnRetryClick() {
                LoadMoreAdapter.this.loadMoreView.showLoading();
                if (onLoadMoreListener != null) {
                    requested = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setHeaderShowInEmpty(boolean headerShowInEmpty) {
        this.headerShowInEmpty = headerShowInEmpty;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void showLoadMoreLoading() {
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        requested = false;
    }

    public void showLoadMoreEnd() {
        if (loadMoreView != null) {
            loadMoreView.showEnd();
        }
        requested = false;
    }

    public void showLoadMoreRetry() {
        if (loadMoreView != null) {
            loadMoreView.showRetry();
        }
        requested = false;
    }

    private boolean hasFooter() {
        // Both parts are needed, because onCreateViewHolder and onBindViewHolder use loadMoreView
        // without a null check.
        return loadMoreEnable && loadMoreView != null;
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with a footer give 11 rows with the footer at position 10, and an
        // empty list with a footer gives one row.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // One view instance serves every footer holder, so it is detached from any previous
            // parent first; adding a view that still has a parent throws.
            if (loadMoreView.getParent() != null) {
                ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
            }
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(loadMoreView);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // An empty list never triggers loading from the footer, and neither does a footer in
            // its end or retry state.
            if (!requested && !data.isEmpty() && loadMoreView.isLoadMoreEnable() && onLoadMoreListener != null) {
                requested = true;
                onLoadMoreListener.onLoadMore();
            }
            return;
        }
        convert(holder, data.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at click time, since the position passed to this
                // bind can be stale after later changes; NO_POSITION is skipped.
                int index = holder.getAdapterPosition();
                if (itemClickListener != null && index != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, index);
                }
            }
        });
    }
}
