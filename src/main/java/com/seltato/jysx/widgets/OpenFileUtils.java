/*
 * Opens a local file in another app through an ACTION_VIEW intent. It checks that the file exists,
 * builds a URI suited to the Android version, picks a MIME type from the file name, and starts the
 * activity. It shows a toast and returns false when the file is missing or no app can handle it.
 */
package com.seltato.jysx.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * 调用外部应用打开文件的工具类
 */
public class OpenFileUtils
{
    public static boolean openFile(Context ctx,String fileName)
    {
        boolean isOpenFileSuccess = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(fileName);
        if (file != null && file.exists()){//先判断文件是否存在
            Uri uri = null;
            // Below API 24 a plain file URI is used; from 24 on, a FileProvider content URI is
            // used, with read permission granted to the receiving app.
            if (Build.VERSION.SDK_INT < 24)
            {
                uri = Uri.fromFile(new File(fileName));
            } else{
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = getUriForFile(ctx,  new File(fileName));
            }
            // Matching is by substring, so "a.docx.txt" contains ".docx" and is typed as msword;
            // names matching nothing fall back to text/plain.
            if (fileName.contains(".docx")||fileName.contains(".doc"))//判断文件格式
            {
                intent.setDataAndType(uri, "application/msword");
            }else if(fileName.contains(".xlsx"))
            {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if(fileName.contains(".pdf"))
            {
                intent.setDataAndType(uri, "application/pdf");
            }else {
                intent.setDataAndType(uri, "text/plain");
            }
            // Required because ctx may be a non-Activity context, which cannot start an activity
            // without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                ctx.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                isOpenFileSuccess = false;
                Toast.makeText(ctx,"没有找到打开文件的应用程序",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }else{
            isOpenFileSuccess = false;
            Toast.makeText(ctx,"没有找到该文件",Toast.LENGTH_SHORT).show();
        }
        return isOpenFileSuccess;
    }
    /**
     * The authority must match a FileProvider declared by the app, otherwise FileProvider throws
     * instead of returning a URI.
     */
    public static Uri getUriForFile(Context mContext, File file)
    {
        Uri fileUri = FileProvider.getUriForFile(mContext, "com.seltato.jysx.provider", file);
        return fileUri;
    }
}
