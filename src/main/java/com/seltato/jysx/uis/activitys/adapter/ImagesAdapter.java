/*
 * Shows the list of picture paths inherited from BaseAdapterWithHF as grid cells from one layout,
 * using the view type to choose between a picture and the add cell. Taps on cells go to the base
 * class's item listener, which gets null for the add cell. The delete button edits mDatas
 * directly.
 */
package com.seltato.jysx.uis.activitys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltato.jysx.R;

/**
 * Grid of picked pictures (local paths). When editable, each picture has a delete button and,
 * while fewer than maxSize are picked, an "add picture" cell of view type 2 follows them.
 */
public class ImagesAdapter extends BaseAdapterWithHF<String> {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_ADD = 2;

    private final boolean editable;
    /**
     * The default limit is 9. setMaxSize redraws because the limit changes both the cell count and
     * whether the add cell shows.
     */
    private int maxSize = 9;

    public ImagesAdapter(Context context, boolean editable) {
        super(context);
        this.editable = editable;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        notifyDataSetChanged();
    }

    private boolean showAdd() {
        return editable && mDatas.size() < maxSize;
    }

    @Override
    public int getItemCount() {
        // Paths past maxSize are not shown. With editable set and max 9: 3 paths give 3 + 1 = 4
        // cells, 9 paths give 9 cells and no add cell, and 11 paths give 9 cells.
        return Math.min(mDatas.size(), maxSize) + (showAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the stored paths is the add cell. Because getItemCount caps the count,
        // TYPE_ADD is returned only for the single add position.
        return position < mDatas.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_images_grid, parent, false);
        // The empty subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    protected void onBind(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        View add = holder.itemView.findViewById(R.id.tv_add);
        View delete = holder.itemView.findViewById(R.id.tv_delete);
        if (getItemViewType(position) == TYPE_ADD) {
            image.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            return;
        }
        add.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(mDatas.get(position)).centerCrop().into(image);
        delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position, so a delete after earlier deletes removes
                // the right path instead of one at the stale bound position.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < mDatas.size()) {
                    mDatas.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
