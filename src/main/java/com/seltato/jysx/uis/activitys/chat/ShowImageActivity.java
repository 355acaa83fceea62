/*
 * Shows one image, given as a path or URL in the "NEW_PAGE_DATA_FLAG" extra, with zoom handled by
 * PhotoViewAttacher. Glide loads the image into popImg, and the attacher is refreshed once the
 * drawable is ready. A long press loads the same image again as encoded bitmap bytes, builds a
 * file name from it, and opens a save dialog. Confirming the dialog calls savaBitmap, which writes
 * the bytes into a folder under external storage returned by getApkPath.
 */
package com.seltato.jysx.uis.activitys.chat;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseHeaderActivity;
import com.seltato.jysx.R;
import com.seltato.jysx.dialog.SaveImgDialog;
import com.seltato.jysx.utils.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageActivity extends BaseHeaderActivity {

    @BindView(R.id.popImg)
    ImageView popImg;

    @Override
    protected String getTitleText() {
        return "图片";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Switches the status bar to dark icons and text after the base setup in super.init has
        // run.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public String getPageName() {
        return getTitleText();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setEngrossedAndBreak(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing is loaded and no long-press handler is set.
        if (bundle != null) {
            final String img = bundle.getString("NEW_PAGE_DATA_FLAG");
            // The attacher must exist before the Glide request, because onResourceReady calls
            // update on it.
            mAttacher = new PhotoViewAttacher(popImg);
            Glide.with(this).load(img).crossFade().into(new GlideDrawableImageViewTarget(popImg) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    // Lets the attacher recompute its zoom bounds for the newly set drawable;
                    // without this, zoom keeps working from the empty view.
                    mAttacher.update();
                }
            });
            mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A second request for the same source that decodes it as a bitmap and then
                    // encodes it into a byte array for saving.
                    Glide.with(ShowImageActivity.this)
                            .load(img)
                            .asBitmap()
                            .toBytes()
                            .into(new SimpleTarget<byte[]>() {
                                @Override
                                public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                                    try {
                                        String fileNames = img.substring(img.lastIndexOf("/") + 1);

                                        // ".jpg" is always appended, so "a/b/pic.png" is saved as
                                        // "pic.png.jpg" and "a/b/pic" as "pic.jpg".
                                        showPop(fileNames + ".jpg", bytes);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_show_image;
    }

    private String apkPath;
    private PhotoViewAttacher mAttacher;

    public String getApkPath() {
        if (TextUtils.isEmpty(apkPath)) {
            // A fixed subfolder under the external storage root, created with any missing parents
            // on first use and then cached in apkPath.
            String parPath = Environment.getExternalStorageDirectory().toString() + "/a超级学芽/img/";
            File album = new File(parPath);
            if (!album.exists()) {
                album.mkdirs();
            }
            apkPath = album.getAbsolutePath();
        }
        return apkPath;
    }

    /**
     * Writes the whole array in one call and overwrites any file with the same name; the toast
     * appears only if the write succeeded, while an IOException is logged with no message to the
     * user.
     */
    public void savaBitmap(String imgName, byte[] bt) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getApkPath() + "/" + imgName);
            fos.write(bt);
            Toast.makeText(this, "图片已保存到" + getApkPath(), Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private SaveImgDialog saveImgDialog;

    /**
     * The dialog and its confirm listener are created on the first call only; each call then shows
     * the dialog.
     */
    public void showPop(final String imgName, final byte[] bt) {
        if (saveImgDialog == null) {
            saveImgDialog = new SaveImgDialog(this);
            saveImgDialog.setAddressMessage(new SaveImgDialog.AddressMessage() {
                @Override
                public void getAddressme() {
                    savaBitmap(imgName, bt);
                }
            });
        }
        saveImgDialog.show();
    }
}
