/*
 * Exercises the live map tab against the test backend: tapping vehicle markers, the drawer's group
 * tree with add, rename, bind and delete, the settings menu, the switch to Google's map, and demo
 * data when no vehicle has a device. mapTab signs in and waits for the drawer to be filled;
 * tapVehicle gets a vehicle's coordinates through the search box, then taps the screen point the
 * map projects them to. Dialogs live in the map fragment's own fragment manager and are found
 * there by tag, and popup menus are read from the application's latest popup window.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.MapView;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.MapVehicleSearchAdapter;
import com.solriria.admin.dialog.MapVehicleInfoDialog;
import com.solriria.admin.fragment.MapManagerFragment;
import com.solriria.backend.BackendServer;
import com.work.api.open.ApiClient;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.SharedUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live map, its group drawer and its settings. */
public class MapTest extends AppTestBase {

    @Test
    public void mapDrawsVehiclesAndTheDrawerEditsGroups() throws Exception {
        Fragment map = mapTab();
        ViewGroup drawer = map.getView().findViewById(R.id.drawer_menu_layout);
        tapVehicle(map, "粤B12345");
        // The info dialog lists the vehicle's driver and its address.
        String info = text(panel(map, "vehicle_info").getView());
        assertTrue(info, info.contains("李师傅") && info.contains("广东省深圳市福田区深南大道"));

        map.getView().findViewById(R.id.vehicle_all_lnglats).performClick();
        frames(map);
        // frames has let the slide animation run to its end, so the drawer is open.
        assertTrue(((DrawerLayout) map.getView().findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
        // Each group row shows its vehicle count in brackets, with its vehicles listed below it.
        assertTrue(text(drawer), text(drawer).contains("福田车队(1)\n\n粤B12345"));
        // its ignition 20 minutes before the server started (yesterday just after midnight), never a negative time
        assertTrue(text(drawer), text(drawer).matches("(?s).*点火(20分钟|昨天).*"));

        drawer.findViewById(R.id.add_group_).performClick();
        // The add button opens the name editor, and the new group starts with no vehicles.
        nameGroup(map, "南山车队");
        waitFor(() -> text(drawer).contains("南山车队(0)"));
        groupMenu(drawer, "南山车队(0)", "重命名");
        nameGroup(map, "南山二队");
        waitFor(() -> text(drawer).contains("南山二队(0)"));

        groupMenu(drawer, "南山二队(0)", "绑定车辆");
        // The bind dialog lists vehicles with checkboxes; binding 粤B34567 raises the group's count
        // to 1.
        View bind = panel(map, "bind_vehicle_group").getView();
        row(bind, "粤B34567").findViewById(R.id.checked).performClick();
        bind.findViewById(R.id.confirm).performClick();
        waitFor(() -> text(drawer).contains("南山二队(1)\n\n粤B34567"));

        groupMenu(drawer, "南山二队(1)", "删除");
        panel(map, "delete_group").getView().findViewById(R.id.confirm).performClick();
        // After the group is deleted, its vehicle is still listed in the drawer.
        waitFor(() -> text(drawer).contains("粤B34567") && !text(drawer).contains("南山二队"));
    }

    @Test
    public void settingsSplitClustersChangeMapTypeAndSwitchToGoogle() throws Exception {
        Fragment map = mapTab();
        // 分散显示 turns off clustering, so 粤B23456 gets its own marker to tap.
        setting(map, "分散显示");
        tapVehicle(map, "粤B23456");
        setting(map, "标准地图");
        List<String> types = titles();
        ((ListView) popup()).performItemClick(null, types.indexOf("卫星地图"), 0);
        // The same type number, 2, is expected again after the switch to Google's map.
        assertEquals(2, shown(map).getMap().getMapType());

        setting(map, "切换到谷歌地图");
        // The switch rebuilds the map: its layout's first child becomes a MapView, and the drawer
        // is filled again.
        waitFor(() -> ((ViewGroup) map.getView().findViewById(R.id.map_layout)).getChildAt(0) instanceof MapView
                && ((ViewGroup) map.getView().findViewById(R.id.drawer_menu_layout)).getChildCount() == 3);
        tapVehicle(map, "粤B12345");
        assertEquals(2, shown(map).getMap().getMapType());
        map.getView().findViewById(R.id.setting).performClick();
        // After the switch the menu offers the way back to AMap, and 合并显示 replaces 分散显示 because
        // that setting was chosen earlier.
        assertEquals("[切换到高德地图, 合并显示, 打开路况, 卫星地图, 地图刷新间隔, 电子围栏]", titles().toString());
    }

    @Test
    public void withoutPositioningDevicesTheMapShowsDemoData() throws Exception {
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File("stubs/backend/data.json"));
        // Every seeded vehicle loses its imei, so none has a positioning device.
        data.get("vehicle").forEach(v -> ((ObjectNode) v).remove("imei"));
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        json.writeValue(file, data);
        // The backend restarts on a free port (0) with the edited data, and the client is pointed
        // at the new port.
        server.stop();
        server = new BackendServer(0, file.getPath());
        server.start();
        ApiClient.getApiConfig().setHost("http://127.0.0.1:" + server.getPort());
        // the user chose Google's map in an earlier session
        SharedUtils.putData(MapManagerFragment.DEFAULT_AMAP, false);

        Fragment map = mapTab();
        search(map, "演示A00001").performClick();
        assertTrue(text(map.getView()).contains("当前显示的是模拟数据"));
        // Demo vehicles get no action buttons in their info panel.
        assertEquals(View.GONE, panel(map, "vehicle_info").getView().findViewById(R.id.action_layout).getVisibility());
        // in the drawer, the next poll moves the demo vehicle along its track
        map.getView().findViewById(R.id.vehicle_all_lnglats).performClick();
        frames(map);
        View drawer = map.getView().findViewById(R.id.drawer_menu_layout);
        // The row's parent holds the whole vehicle entry; its text is captured, the clock moves
        // five seconds, and the text is polled until it differs.
        String before = text((View) row(drawer, "演示A00001").getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> !text((View) row(drawer, "演示A00001").getParent()).equals(before));
    }

    /** Signs in, opens the map tab and waits for the first positions to fill the drawer's tree. */
    private Fragment mapTab() throws Exception {
        MainActivity main = signIn();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        Fragment map = main.getCurrentFragment();
        waitFor(() -> ((ViewGroup) map.getView().findViewById(R.id.drawer_menu_layout)).getChildCount() == 3);
        return map;
    }

    /** Types into the search box and returns the one result row. */
    private static View search(Fragment map, String plate) {
        ((EditText) map.getView().findViewById(R.id.search)).setText(plate);
        RecyclerView results = map.getView().findViewById(R.id.recycler_view);
        // The result list narrows as the text changes until just the one vehicle is left.
        waitFor(() -> results.getChildCount() == 1);
        return results.getChildAt(0);
    }

    /** Finds the vehicle's position through the search box, then taps its marker on the map shown. */
    private static void tapVehicle(Fragment map, String plate) {
        search(map, plate);
        OpenVehicle vehicle = ((MapVehicleSearchAdapter) list(map.getView(), MapVehicleSearchAdapter.class).getAdapter()).getItem(0);
        ((EditText) map.getView().findViewById(R.id.search)).setText("");
        TextureMapView view = shown(map);
        waitFor(() -> {
            // Each try projects the coordinates to a screen point and taps 5 px above it; the
            // markers may not be drawn yet, so waitFor repeats until the info dialog for this
            // plate shows.
            Point p = view.getMap().getProjection().toScreenLocation(new LatLng(vehicle.getLat(), vehicle.getLng()));
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment info = map.getChildFragmentManager().findFragmentByTag("vehicle_info");
            return info != null && plate.equals(((MapVehicleInfoDialog) info).getOpenVehicle().getPlateNo());
        });
    }

    /** The map on screen (Google's stand-in draws through an AMap one). */
    private static TextureMapView shown(Fragment map) {
        View shown = ((ViewGroup) map.getView().findViewById(R.id.map_layout)).getChildAt(0);
        // When Google's map is shown, the AMap view is its first child.
        return (TextureMapView) (shown instanceof MapView ? ((ViewGroup) shown).getChildAt(0) : shown);
    }

    private static void nameGroup(Fragment map, String name) {
        View editor = panel(map, "add_update_group").getView();
        ((EditText) editor.findViewById(R.id.editor)).setText(name);
        editor.findViewById(R.id.confirm).performClick();
    }

    private static void setting(Fragment map, String item) {
        map.getView().findViewById(R.id.setting).performClick();
        pickMenu(item);
    }

    /** Taps the "more" of a group's row in the drawer and picks an action. */
    private static void groupMenu(ViewGroup drawer, String group, String action) {
        ((View) row(drawer, group).getParent()).findViewById(R.id.more).performClick();
        pickMenu(action);
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The items of the popup menu shown last ("" for a sub-menu's header). */
    private static List<String> titles() {
        ListView items = (ListView) popup();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            Object item = items.getItemAtPosition(i);
            titles.add(item == null ? "" : String.valueOf(((MenuItem) item).getTitle()));
        }
        return titles;
    }

    /** Runs a second of animation frames, in which the drawer slides open. */
    private static void frames(Fragment map) {
        DrawerLayout layout = map.getView().findViewById(R.id.drawer_layout);
        // 50 steps of 20 ms make one second, and computeScroll moves the drawer's scroller forward
        // at each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
    }

    /** A dialog the map shows (in its own fragment manager). */
    private static DialogFragment panel(Fragment map, String tag) {
        // Dialogs show asynchronously, so the tag is polled before the fragment is returned.
        waitFor(() -> map.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) map.getChildFragmentManager().findFragmentByTag(tag);
    }
}
