/*
 * Starts driving navigation to a coordinate and place name in an installed map app. openMap checks
 * which of the two supported apps is present: with both it shows a chooser dialog, with one it
 * opens that app directly, and with neither it shows a toast. Each opener builds a scheme URI that
 * carries the destination, escapes the name with escape, and starts an Activity for it.
 */
package com.seltato.jysx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.seltato.jysx.R;

import java.util.ArrayList;

public class OpenMapUtil {

    public static void openMap(final Context context, final LatLng latLng, final String name) {

        boolean gaoDe = PackageManagerUtil.haveGaodeMap(context);
        boolean baiDu = PackageManagerUtil.haveBaiduMap(context);

        if (gaoDe && baiDu) {
            //弹出选择框
            //创建一个build对象
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            //创建一个list集合封装数据适配器
            ArrayList<String> list = new ArrayList<String>();
            list.add("高德地图");
            list.add("百度地图");
            list.add("取消");
            //构建适配器
            ArrayAdapter arrayAdapter = new ArrayAdapter<String>(context,R.layout.item_map_txt,R.id.map_name, list);
            //设置选择后对话框的内容
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                //对话框设置要点击的效果方法
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //按照适配器传参数的方式k可以得到选择的是那一个
                    switch (which) {
                        // which is the row index in the adapter list: 0 is Gaode, 1 is Baidu, and
                        // 2 is the cancel row, which only dismisses.
                        case 0:
                            openGaodeMapToGuide(context, latLng , name);
                            break;
                        case 1:
                            openBaiduMapToGuide(context, latLng, name);
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                    }


                }
            });
            //创建这个对象给予创建
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // 获取对话框的窗口
            Window w = alertDialog.getWindow();
            // 获取对话框属性对象
            WindowManager.LayoutParams lp = w.getAttributes();
            // The 280 dp width is applied after show(), changing the attributes of the window the
            // dialog is already shown in.
            lp.width = ScreenUtil.dp2px(280);
            w.setAttributes(lp);


        } else if (baiDu) {
            openBaiduMapToGuide(context, latLng, name);
            return;
        } else if (gaoDe) {
            openGaodeMapToGuide(context, latLng , name);
            return;
        } else {
            Toast.makeText(context, "请安装百度或高德地图", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 打开百度地图导航
     */
    private static void openBaiduMapToGuide(Context context, LatLng latLng, String mPoiName) {
        Intent intent = new Intent();
        // name and coordinates are concatenated into the URI, latitude before longitude; the Baidu
        // app must handle the baidumap scheme.
        String url = "baidumap://map/direction?destination=name:" + escape(mPoiName) + "|latlng:" + latLng.latitude + ","
                + latLng.longitude + "&mode=driving&sy=0&index=0&target=1";
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // startActivity throws ActivityNotFoundException if no activity handles the URI. This
        // method is reached only from openMap after its installed-app check.
        context.startActivity(intent);
    }

    /** Percent-encodes the characters that would end or split a URI parameter; other text stays. */
    private static String escape(String name) {
        // Replacing % first stops the escapes added later from being escaped again; for example,
        // "A&B 1" becomes "A%26B%201". A null name becomes the text "null" through String.valueOf.
        return String.valueOf(name).replace("%", "%25").replace(" ", "%20").replace("&", "%26")
                .replace("#", "%23").replace("|", "%7C").replace("+", "%2B");
    }

    /**
     * 打开高德地图导航
     */
    private static void openGaodeMapToGuide(Context context, LatLng latLng,  String mPoiName) {
        Intent intent = new Intent();
        // Gaode is launched with an explicit VIEW action and DEFAULT category, while the Baidu
        // intent sets only its data.
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // Latitude and longitude go into dlat and dlon, and the escaped name goes into dname; the
        // coordinates are appended as plain doubles.
        String url = "androidamap://route/plan/?route/plan/?sourceApplication=charging&dlat=" + latLng.latitude + "&dlon="
                + latLng.longitude + "&dname=" + escape(mPoiName) + "&dev=0&t=0";
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
