package com.seltato.jysx.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text, input and small image helpers shared by the screens.
 */
public class CommonUtil {

    /**
     * The OK button of showDialog calls onSure; cancel only closes the dialog.
     */
    public interface DialogClickListener {
        void onSure();
    }

    /**
     * The view's text with surrounding spaces removed; "" for a null view.
     */
    public static String getEditText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * True when the view holds nothing but spaces.
     */
    public static boolean editTextIsEmpty(TextView view) {
        return TextUtils.isEmpty(getEditText(view));
    }

    public static String getNullString(String s) {
        return s == null ? "" : s;
    }

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit of 3 to 9.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * The text of an HTML fragment: scripts, styles and tags removed, common entities decoded.
     */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?s)<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        return text.trim();
    }

    /**
     * Writes the bitmap as a JPEG (quality 80) to a new file under the app's image folder on
     * external storage. Returns null for a null bitmap or when the file cannot be written.
     */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "achaojixueya");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The number rounded half-up to two decimals, e.g. 1234.567 gives "1234.57".
     */
    public static String saveTwoDouble(double d) {
        return String.format(Locale.US, "%.2f", BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * A price shown without decimals: "12.50" gives "12", null or unreadable text gives "0".
     */
    public static String getNullStringInt(String cost) {
        if (isEmpty(cost)) {
            return "0";
        }
        try {
            return String.valueOf((long) Double.parseDouble(cost.trim()));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * The text with every occurrence of keyword (case-insensitive) coloured.
     */
    public static CharSequence matcherSearchText(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString ss = new SpannableString(text);
        if (isEmpty(keyword)) {
            return ss;
        }
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * A confirm dialog with the message; the caller shows it.
     */
    public static Dialog showDialog(Context context, String message, final DialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSure();
                        }
                    }
                })
                .create();
    }
}
