/*
 * Gives each fragment one setup path: onCreateView inflates the layout from getContentViewId,
 * binds ButterKnife fields to it and only then calls init, so the views are ready there. A single
 * progress dialog is created lazily and reused. onDestroy signals a subject that ends every stream
 * wrapped with bindLifeCycle, then dismisses the dialog and calls dealLeackCanary.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Root of every fragment: inflates the content view, binds the views, then calls init. Holds the
 * same helpers as BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;
    private ProgressDialog progressDialog;
    /**
     * Emits once, in onDestroy; a PublishSubject replays nothing, so only streams subscribed
     * before that point are cut.
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    public abstract String getPageName();

    protected abstract void dealLeackCanary();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, rootView);
        init(savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            // The application context keeps the toast from holding the activity; an empty message
            // or a detached fragment shows nothing.
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        showProgressDialog("加载中");
    }

    public void showProgressDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The dialog is created on first use and then reused, so repeated calls only change its
        // message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Ties a subscription to this fragment: it is disposed when the fragment is destroyed. */
    public <T> ObservableTransformer<T, T> bindLifeCycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // takeUntil completes the stream downstream and disposes the upstream on the first
                // destroy signal.
                return upstream.takeUntil(destroySubject);
            }
        };
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // Without a bundle, no extras are added.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroySubject.onNext(this);
        hideProgress();
        dealLeackCanary();
    }
}
