/*
 * Fills each video_comments_item row from a CommentsListEntity for the load-more list: convert
 * sets the user name and comment text, then loads the avatar.
 */
package com.seltato.jysx.uis.commentslist;

import android.content.Context;
import android.widget.ImageView;

import com.leo.afbaselibrary.utils.GlideUtils;
import com.seltato.jysx.R;
import com.seltato.jysx.entitys.CommentsListEntity;

public class CustomAdapter extends LoadMoreAdapter<CommentsListEntity> {

    public CustomAdapter(Context context) {
        super(context, R.layout.video_comments_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsListEntity item, int indexOfData) {
        holder.setText(R.id.tv_user_name, item.getUsername());
        holder.setText(R.id.tv_content, item.getCommentscontent());

        ImageView iv = holder.getView(R.id.iv_agent_head);
        // The head image URL is loaded through GlideUtils as a circular image into iv_agent_head.
        GlideUtils.loadCircleImage(mContext, item.getUserheadurl(), iv);

    }
}
