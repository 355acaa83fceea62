/*
 * Opens a chooser for gallery images, with a camera entry when one can be built, and turns what
 * comes back into absolute file paths. onCreate launches the chooser; onActivityResult gathers the
 * returned URIs, copies each through toFile, keeps at most maxCount and, when no URI came back,
 * falls back to the camera file. cameraFile is set by cameraIntent before the camera runs and is
 * saved across recreation so the photo can still be found. The activity always finishes after the
 * first result.
 */
package com.leo.afbaselibrary.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick up to EXTRA_MAX_COUNT images from the gallery, or take one with the camera,
 * and returns their absolute file paths under MultiImageSelector.EXTRA_RESULT. Picked content is
 * copied into the app's cache so each result is a readable file.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "max_select_count";
    private static final int REQUEST_PICK = 1;
    private static final String KEY_CAMERA_FILE = "camera_file";

    private int maxCount;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamped to at least 1: a missing extra, 0 or -3 all give 1.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        // A recreated instance only restores cameraFile and does not start the chooser again; the
        // result of the chooser already launched arrives in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is asked for only when more than one image is allowed.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        Intent camera = cameraIntent();
        if (camera != null) {
            // The camera is offered as an extra entry in the chooser beside the gallery apps.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    /**
     * Returns null, with cameraFile null, when there is no external cache dir or FileProvider
     * throws because no provider with this authority covers the file; the chooser then offers only
     * the gallery.
     */
    private Intent cameraIntent() {
        File dir = getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        try {
            cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        } catch (Exception e) {
            cameraFile = null;
            return null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the camera photo's path survives if the activity is recreated while the camera
        // is open.
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        // data is checked for null since a camera writing to EXTRA_OUTPUT may return no Intent.
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            // ClipData holds a multiple selection and is used in preference to getData.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Only paths that were kept count toward the cap: with maxCount 2 and URIs a, b, c
                // where b fails to copy, the result is a and c.
                if (paths.size() >= maxCount) {
                    break;
                }
                String path = toFile(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            // The camera file is used only when no URI came back; length() is 0 for a file that
            // was never written, so an aborted capture adds nothing.
            if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
                paths.add(cameraFile.getAbsolutePath());
            }
        }
        // RESULT_OK is sent only with at least one path; anything else, including a user cancel,
        // is RESULT_CANCELED.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        }
        finish();
    }

    /**
     * A file URI is returned as its path; any other is copied into cache/picked under a nanoTime
     * name with a .jpg suffix whatever its type, and null is returned if opening or copying fails.
     */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File out = new File(dir, System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
