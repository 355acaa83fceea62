/*
 * Links the six view fields of HomeChatroomDetailedFragment to the views with matching ids under a
 * root view, and sets them back to null on unbind.
 */
package com.seltato.jysx.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leo.afbaselibrary.widgets.StateLayout;
import com.seltato.jysx.R;

public class HomeChatroomDetailedFragment_ViewBinding<T extends HomeChatroomDetailedFragment> implements Unbinder {
	/**
	 * The bound fragment; it is set to null by unbind.
	 */
	protected T target;

	/**
	 * Each lookup throws if the id is missing or the view is of the wrong type, naming the field
	 * in the message.
	 */
	@UiThread
	public HomeChatroomDetailedFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.ivEmpy = Utils.findRequiredViewAsType(source, R.id.iv_empy, "field 'ivEmpy'", RelativeLayout.class);
		target.chatRoomSearch = Utils.findRequiredViewAsType(source, R.id.chat_room_search, "field 'chatRoomSearch'", EditText.class);
		target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
		target.labelListRecy = Utils.findRequiredViewAsType(source, R.id.labelListRecy, "field 'labelListRecy'", RecyclerView.class);
		target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
		target.recently = Utils.findRequiredViewAsType(source, R.id.recently, "field 'recently'", TextView.class);
	}

	/**
	 * A second call throws IllegalStateException, because target is set to null at the end of the
	 * first call.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivEmpy = null;
		target.chatRoomSearch = null;
		target.stateLayout = null;
		target.labelListRecy = null;
		target.apply = null;
		target.recently = null;

		this.target = null;
	}
}
