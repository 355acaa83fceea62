/*
 * Base for the screens: onCreate sets the layout, binds views with ButterKnife, registers with
 * ActivityUtil and then calls the subclass's init. A PublishSubject fires in onDestroy, which ends
 * every stream passed through bindLifeCycle. checkPermission gives each request its own code and
 * keeps its listener and tip in two maps until onRequestPermissionsResult takes them out. Also
 * holds a reused progress dialog, toast, start and keyboard helpers.
 */
package com.leo.afbaselibrary.uis.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.leo.afbaselibrary.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Root of every screen: sets the content view, binds the views, then calls init. Holds the
 * toast, progress-dialog, start, permission and lifecycle helpers the screens use.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set before init runs, so subclasses may use it from init onward.
     */
    protected Context ctx;
    private ProgressDialog progressDialog;
    /**
     * Emits once, in onDestroy; bindLifeCycle stops its streams on that emission.
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();
    /**
     * Keyed by permission request code; an entry lives from checkPermission until the matching
     * result arrives.
     */
    private final SparseArray<CheckPermListener> permListeners = new SparseArray<>();
    private final SparseArray<String> permTips = new SparseArray<>();
    private int nextPermCode = 1;

    public abstract int getContentViewId();

    public abstract void init(Bundle savedInstanceState);

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView, since the views must exist first; init comes last so
        // it sees bound views and ctx.
        ButterKnife.bind(this);
        ctx = this;
        ActivityUtil.add(this);
        init(savedInstanceState);
    }

    /**
     * Empty by default; subclasses that register this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V getView(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return (V) findViewById(id);
    }

    /** Empty or null text shows nothing: some error paths carry no message. */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        showProgressDialog("加载中");
    }

    public void showProgressDialog(String msg) {
        // No dialog is shown on a finishing activity.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // One dialog is created and reused; calling again while it shows only changes its
            // message.
            progressDialog = new ProgressDialog(this);
            // Only outside touches are blocked; the back key can still cancel the dialog.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Safe to call when no dialog is showing. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Ties a subscription to this activity: it is disposed when the activity is destroyed. */
    public <T> ObservableTransformer<T, T> bindLifeCycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The upstream completes when destroySubject emits, which disposes its
                // subscription.
                return upstream.takeUntil(destroySubject);
            }
        };
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void hideInput() {
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // hidden.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls the listener at once when every permission is held; otherwise asks for the missing
     * ones and calls it only when all are granted. A denial shows resString. Each check has its
     * own request code, so several may run at once.
     */
    public void checkPermission(CheckPermListener listener, String resString, String... mPerms) {
        List<String> missing = new ArrayList<>();
        // Below Android M permissions are granted at install, so missing stays empty and the
        // listener runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : mPerms) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(perm);
                }
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.agreeAllPermission();
            }
            return;
        }
        // Codes stay in 0 to 255: after 255 the counter gives 256 & 0xff = 0, then 1 again.
        int code = nextPermCode++ & 0xff;
        permListeners.put(code, listener);
        permTips.put(code, resString);
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for codes this class did not issue are ignored.
        if (permListeners.indexOfKey(requestCode) < 0) {
            return;
        }
        CheckPermListener listener = permListeners.get(requestCode);
        String tip = permTips.get(requestCode);
        // Entries are removed before the listener runs, so each code is answered once.
        permListeners.remove(requestCode);
        permTips.remove(requestCode);
        // An empty grantResults, as when the request is interrupted, counts as a denial and shows
        // the tip.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                all = false;
            }
        }
        if (all) {
            if (listener != null) {
                listener.agreeAllPermission();
            }
        } else {
            // A null or empty tip shows no toast, since showToast skips it.
            showToast(tip);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.remove(this);
        // Ends every bindLifeCycle stream; the dialog is then dismissed so it does not outlive the
        // window.
        destroySubject.onNext(this);
        hideProgress();
    }

    public interface CheckPermListener {
        void agreeAllPermission();
    }
}
