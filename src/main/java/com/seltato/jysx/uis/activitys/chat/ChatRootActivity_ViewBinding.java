/*
 * Binds ChatRootActivity's view fields to views found by id in a source view, and routes taps and
 * editor actions back to the activity. The constructor looks up each required view, casts it and
 * assigns it to the activity. For every id that has a listener, it also keeps the view in a
 * private field so that unbind can remove the listener later. Clicks go to target.doClick, and the
 * content field's editor action goes to target.editorClick. unbind clears every field and listener
 * and works only once, because a second call throws IllegalStateException.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltato.jysx.R;

public class ChatRootActivity_ViewBinding<T extends ChatRootActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * These private view fields exist only so that unbind can detach the listeners set in the
   * constructor.
   */
  private View voiceView;

  private View contentEditView;

  private View expressionView;

  private View chatAddView;

  private View preRightLineView;

  private View textSendView;

  private View openPhotoView;

  private View openShotView;

  private View openShotsView;

  @UiThread
  public ChatRootActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.newTvTitle = Utils.findRequiredViewAsType(source, R.id.new_tv_title, "field 'newTvTitle'", TextView.class);
    target.tvNumbers = Utils.findRequiredViewAsType(source, R.id.tv_numbers, "field 'tvNumbers'", TextView.class);
    target.tvrilayout = Utils.findRequiredViewAsType(source, R.id.tvrilayout, "field 'tvrilayout'", RelativeLayout.class);
    // statusBarView and contentView are taken as plain View, with no cast to a narrower type.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preRight = Utils.findRequiredViewAsType(source, R.id.pre_right, "field 'preRight'", ImageView.class);
    target.preRecyclerView = Utils.findRequiredViewAsType(source, R.id.pre_recycler_view, "field 'preRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and its listener. The description string names both, for
    // the error raised when the id is absent.
    View view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'doClick'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    // The click is debounced, so rapid repeated taps do not all reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'editorClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", EditText.class);
    contentEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The TextView parameter is cast to EditText for editorClick. Its boolean result tells the
        // platform whether the editor action was handled.
        return target.editorClick(Utils.<EditText>castParam(p0, "onEditorAction", 0, "editorClick", 0), p1, p2);
      }
    });
    target.contentLine = Utils.findRequiredViewAsType(source, R.id.contentLine, "field 'contentLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.expression, "field 'expression' and method 'doClick'");
    target.expression = Utils.castView(view, R.id.expression, "field 'expression'", ImageView.class);
    expressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatAdd, "field 'chatAdd' and method 'doClick'");
    target.chatAdd = Utils.castView(view, R.id.chatAdd, "field 'chatAdd'", ImageView.class);
    chatAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.chatGroupBottom = Utils.findRequiredViewAsType(source, R.id.chatGroupBottom, "field 'chatGroupBottom'", LinearLayout.class);
    target.chatChileRecyLine = Utils.findRequiredViewAsType(source, R.id.chatChileRecyLine, "field 'chatChileRecyLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pre_right_line, "field 'preRightLine' and method 'doClick'");
    target.preRightLine = Utils.castView(view, R.id.pre_right_line, "field 'preRightLine'", RelativeLayout.class);
    preRightLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.contentVoice = Utils.findRequiredViewAsType(source, R.id.contentVoice, "field 'contentVoice'", TextView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", RecyclerView.class);
    target.recordAnimLine = Utils.findRequiredViewAsType(source, R.id.recordAnimLine, "field 'recordAnimLine'", LinearLayout.class);
    target.recordAnim = Utils.findRequiredViewAsType(source, R.id.recordAnim, "field 'recordAnim'", ImageView.class);
    target.contentView = Utils.findRequiredView(source, R.id.contentView, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.textSend, "field 'textSend' and method 'doClick'");
    target.textSend = Utils.castView(view, R.id.textSend, "field 'textSend'", TextView.class);
    textSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The field 'main' is bound to the id relativeLayout, not to an id named main.
    target.main = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'main'", RelativeLayout.class);
    // openPhoto, openShot and openShots get only a click listener and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.openPhoto, "method 'doClick'");
    openPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openShot, "method 'doClick'");
    openShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openShots, "method 'doClick'");
    openShotsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from keeping the views after unbind.
    target.newTvTitle = null;
    target.tvNumbers = null;
    target.tvrilayout = null;
    target.statusBarView = null;
    target.preVBack = null;
    target.preRight = null;
    target.preRecyclerView = null;
    target.voice = null;
    target.content = null;
    target.contentLine = null;
    target.expression = null;
    target.chatAdd = null;
    target.chatGroupBottom = null;
    target.chatChileRecyLine = null;
    target.preRightLine = null;
    target.contentVoice = null;
    target.emoji = null;
    target.recordAnimLine = null;
    target.recordAnim = null;
    target.contentView = null;
    target.textSend = null;
    target.main = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    voiceView.setOnClickListener(null);
    voiceView = null;
    ((TextView) contentEditView).setOnEditorActionListener(null);
    contentEditView = null;
    expressionView.setOnClickListener(null);
    expressionView = null;
    chatAddView.setOnClickListener(null);
    chatAddView = null;
    preRightLineView.setOnClickListener(null);
    preRightLineView = null;
    textSendView.setOnClickListener(null);
    textSendView = null;
    openPhotoView.setOnClickListener(null);
    openPhotoView = null;
    openShotView.setOnClickListener(null);
    openShotView = null;
    openShotsView.setOnClickListener(null);
    openShotsView = null;

    this.target = null;
  }
}
