/*
 * Offers navigation to a destination through whichever of four map apps are installed on the
 * device. Both public canMaps overloads build the choice list with items, show it in the
 * activity's picker popup, and on a pick dispatch to the matching start* launcher. That launcher
 * fires an intent carrying either a text address or a latitude/longitude pair. The list and the
 * click handler share the same List, so a clicked position maps straight back to a label. When
 * none of the apps is installed, an error toast is shown instead of the popup.
 */
package com.solriria.admin.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.work.util.AppUtils;
import com.work.util.ToastUtil;
import com.pelrono.model.DialogModel;

import java.util.ArrayList;
import java.util.List;

public class MapsUtils {

    /**
     * Address-based entry point; the address reaches each launcher unchanged and is URI-encoded
     * there.
     */
    public static void canMaps(final BaseActivity context, final String address) {
        final List<String> item = items(context);
        if (item.size() > 0) {
            final DialogModel dialogModel = new DialogModel();
            dialogModel.setTitle(context.getString(R.string.label_select_maps));
            dialogModel.setList(item);
            context.showPickerPopup(dialogModel, new OnOpenItemClick() {
                @Override
                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the list shown in the picker, so the label is recovered
                    // by value and matched against the same string resources items used; a label
                    // matching none of them launches nothing.
                    String name = item.get(position);
                    if (name.equals(context.getString(R.string.text_minimap))) {
                        startMinmap(context, address);
                    } else if (name.equals(context.getString(R.string.text_baidu_map))) {
                        MapsUtils.startBaidumap(context, address);
                    } else if (name.equals(context.getString(R.string.text_tencent_map))) {
                        MapsUtils.startQQmap(context, address);
                    } else if (name.equals(context.getString(R.string.text_google_map))) {
                        MapsUtils.startGooglemaps(context, address);
                    }
                }
            });
        } else {
            // Reached when items found none of the four packages, so the user gets a message
            // rather than an empty picker.
            ToastUtil.error(context, context.getString(R.string.text_come_on_nav_dialog_error));
        }
    }

    /**
     * Coordinate-based twin of the address overload; lat and lon are passed as strings and spliced
     * into each URI as given, so they should already be plain decimal text such as "39.9" and
     * "116.4".
     */
    public static void canMaps(final BaseActivity context, final String lat, final String lon) {
        final List<String> item = items(context);
        if (item.size() > 0) {
            final DialogModel dialogModel = new DialogModel();
            dialogModel.setTitle(context.getString(R.string.label_select_maps));
            dialogModel.setList(item);
            context.showPickerPopup(dialogModel, new OnOpenItemClick() {
                @Override
                public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = item.get(position);
                    if (name.equals(context.getString(R.string.text_minimap))) {
                        startMinmap(context, lat, lon);
                    } else if (name.equals(context.getString(R.string.text_baidu_map))) {
                        MapsUtils.startBaidumap(context, lat, lon);
                    } else if (name.equals(context.getString(R.string.text_tencent_map))) {
                        MapsUtils.startQQmap(context, lat, lon);
                    } else if (name.equals(context.getString(R.string.text_google_map))) {
                        MapsUtils.startGooglemaps(context, lat, lon);
                    }
                }
            });
        } else {
            ToastUtil.error(context, context.getString(R.string.text_come_on_nav_dialog_error));
        }
    }

    /**
     * Checks each known package in a fixed order and appends its label only when installed, so the
     * picker lists at most four entries in that order; e.g. with only the last two present the
     * list holds those two labels, at positions 0 and 1.
     */
    private static List<String> items(Context context) {
        List<String> items = new ArrayList<>();
        boolean mapMinimap = AppUtils.isInstallApp(context, "com.autonavi.minimap");
        // The label is read even when the app is absent; it is only added after a positive check.
        String labelMinimap = context.getString(R.string.text_minimap);
        if (mapMinimap) {
            items.add(labelMinimap);
        }

        boolean mapBaidu = AppUtils.isInstallApp(context, "com.baidu.BaiduMap");
        String labelBaidu = context.getString(R.string.text_baidu_map);
        if (mapBaidu) {
            items.add(labelBaidu);
        }

        boolean mapTencent = AppUtils.isInstallApp(context, "com.tencent.map");
        String labelTencent = context.getString(R.string.text_tencent_map);
        if (mapTencent) {
            items.add(labelTencent);
        }

        boolean mapGoogle = AppUtils.isInstallApp(context, "com.google.android.apps.maps");
        String labelGoogle = context.getString(R.string.text_google_map);
        if (mapGoogle) {
            items.add(labelGoogle);
        }

        return items;
    }

    private static void startMinmap(BaseActivity activity, String address) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Uri.encode escapes spaces, '&' and '#', so an address cannot break or extend the query
        // string.
        intent.setData(Uri.parse("androidamap://keywordNavi?sourceApplication=amap&style=2&keyword=" + Uri.encode(address)));
        // Pinning the package keeps a chooser from appearing and sends the intent only to the app
        // that items checked for.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    private static void startMinmap(BaseActivity activity, String lat, String lon) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Coordinates are concatenated without encoding; with lat "39.9" and lon "116.4" the query
        // ends in "lat=39.9&lon=116.4".
        intent.setData(Uri.parse("androidamap://navi?sourceApplication=amap&style=2&lat=" + lat + "&lon=" + lon));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    private static void startBaidumap(BaseActivity activity, String address) {
        Intent intent = new Intent();
        // No package is set here, so the handler is picked by the URI scheme alone.
        intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(address)));
        activity.startActivity(intent);
    }

    private static void startBaidumap(BaseActivity activity, String lat, String lon) {
        Intent intent = new Intent();
        // The destination is written as "lat,lon" and labelled with the gcj02 coordinate type, so
        // callers must supply coordinates in that system and in that order.
        intent.setData(Uri.parse("baidumap://map/direction?src=openApiDemo&coord_type=gcj02&destination=" + lat + "," + lon));
        activity.startActivity(intent);
    }

    private static void startQQmap(BaseActivity activity, String address) {
        Intent intent = new Intent();
        // The keyword is encoded while the referer is a fixed value appended after it.
        intent.setData(Uri.parse("qqmap://map/search?keyword=" + Uri.encode(address) + "&referer=solriria"));
        activity.startActivity(intent);
    }

    private static void startQQmap(BaseActivity activity, String lat, String lon) {
        Intent intent = new Intent();
        // Route planning to the coordinate pair, again in lat,lon order and without a package set.
        intent.setData(Uri.parse("qqmap://map/routeplan?tocoord=" + lat + "," + lon + "&referer=solriria"));
        activity.startActivity(intent);
    }

    private static void startGooglemaps(BaseActivity activity, String address) {
        // The navigation URI starts turn-by-turn guidance to the encoded address rather than
        // showing a search.
        Uri mapUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        activity.startActivity(mapIntent);
    }

    private static void startGooglemaps(BaseActivity activity, String lat, String lon) {
        // Same target app as the address variant, but q carries the raw "lat,lon" pair instead of
        // encoded text.
        Uri mapUri = Uri.parse("google.navigation:q=" + lat + "," + lon);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        activity.startActivity(mapIntent);
    }

}
