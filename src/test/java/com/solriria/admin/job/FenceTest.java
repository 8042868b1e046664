/*
 * Walks one fence through its whole life against the test backend: add, list, detail on the map, a
 * radius edit, binding a vehicle from the map's info window, and delete. Each step goes back to
 * the screen below with backTo and polls that screen's text until the server's answer has been
 * drawn.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.TextureMapView;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.adapter.FenceVehicleSelectAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Fences. */
public class FenceTest extends AppTestBase {

    @Test
    public void addShowEditFillAndDeleteAFence() throws Exception {
        Activity fences = fromHome(signIn(), "电子围栏");
        waitFor(() -> screenText(fences).contains("公司停车场"));

        // add, centred where the map is; a name is required
        titleButton(fences).performClick();
        Activity add = nextScreen(fences);
        add.findViewById(R.id.submit).performClick();
        // An empty name is refused at once with a toast, and the form stays open.
        assertEquals("请输入围栏名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.fence_name, "北京仓库");
        type(add, R.id.address, "北京市东城区");
        type(add, R.id.radius, "300");
        add.findViewById(R.id.alarm_out).performClick();
        add.findViewById(R.id.submit).performClick();
        backTo(add, fences);
        // The list row shows the name, the address with its radius, and the alarm type on three
        // lines.
        waitFor(() -> screenText(fences).contains("北京仓库\n北京市东城区（半径300米）\n报警类型：进围栏报警"));

        // its detail on the map, then edit it
        tap(fences, "北京仓库");
        Activity detail = nextScreen(fences);
        waitFor(() -> screenText(detail).contains("北京仓库\n半径：300米\n车辆：0辆\n进围栏报警"));
        titleButton(detail).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(detail);
        assertEquals("北京仓库", text(edit, R.id.fence_name));
        type(edit, R.id.radius, "800");
        edit.findViewById(R.id.submit).performClick();
        backTo(edit, detail);
        waitFor(() -> screenText(detail).contains("半径：800米"));

        // the vehicles in it, from its info window on the map; pick one (one at least)
        View window = row(detail.getWindow().getDecorView(), "半径：800米");
        while (!(window.getParent() instanceof TextureMapView)) {
            window = (View) window.getParent();
        }
        window.performClick();
        Activity inFence = nextScreen(detail);
        titleButton(inFence).performClick();
        Activity select = nextScreen(inFence);
        waitFor(() -> screenText(select).contains("共4辆车已选0辆"));
        titleButton(select).performClick();
        // Confirming with none of the four vehicles picked is refused with a toast.
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        row(list(select.getWindow().getDecorView(), FenceVehicleSelectAdapter.class), "粤B12345(商务1号)").findViewById(R.id.checked).performClick();
        titleButton(select).performClick();
        backTo(select, inFence);
        waitFor(() -> screenText(inFence).contains("粤B12345\n在围栏外"));
        // Going back from the vehicle list lets the detail reload, now counting the one bound
        // vehicle.
        inFence.onBackPressed();
        backTo(inFence, detail);
        waitFor(() -> screenText(detail).contains("车辆：1辆"));

        // delete
        titleButton(detail).performClick();
        pickMenu("删除");
        confirm(detail);
        backTo(detail, fences);
        waitFor(() -> !screenText(fences).contains("北京仓库"));
    }
}
