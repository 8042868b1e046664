package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cargo. */
public class CargoTest extends AppTestBase {

    /** GreenDao keeps the last test's signed-in user in a static. */
    @Before
    public void signOut() {
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void waybillGoodsAreEditedSplicedToADriverAndDelivered() throws Exception {
        // The main activity is not kept, since every later screen is reached from cargo.
        Activity cargo = fromHome(signIn(), "货运");
        titleButton(cargo).performClick();
        pickMenu("新建运单");
        Activity add = nextScreen(cargo);
        pickRow(add, R.id.contacts_name, "陈先生");
        // goods_name is used only once it exists after the consignee is picked.
        waitFor(() -> add.findViewById(R.id.goods_name) != null);
        type(add, R.id.goods_name, "显示器");
        type(add, R.id.goods_quantity, "5");
        type(add, R.id.goods_weight, "2.5");
        type(add, R.id.goods_price, "4");
        // 10.00 matches weight 2.5 times price 4, not quantity 5 times price 4; the 20.00 checked
        // after the edit fits the same rule, 2.5 times 8.
        assertEquals("10.00", ((EditText) add.findViewById(R.id.job_fee)).getText().toString());
        add.findViewById(R.id.scan_code).performClick();
        Activity scan = nextScreen(add);
        // The scan screen's input is taken as the last child of its content root, so adding a view
        // after it would break this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(root.getChildCount() - 1)).setText("G0099");
        // The title button accepts the typed code G0099, which the goods detail shows later.
        titleButton(scan).performClick();
        backTo(scan, add);
        pickRow(add, R.id.select_stop_start, "深圳北站");
        pickRow(add, R.id.select_stop_end, "广州仓库");
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        backTo(add, cargo);
        RecyclerView list = ((BaseActivity) cargo).getRecyclerView();
        // After the submit the list holds two rows, with the scheduling_order filter still
        // checked.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(((RadioButton) cargo.findViewById(R.id.scheduling_order)).isChecked());

        // The goods filter lists the new goods under the row for its start stop, 深圳北站.
        cargo.findViewById(R.id.scheduling_goods).performClick();
        taskRow(cargo, "深圳北站").performClick();
        Activity goods = nextScreen(cargo);
        waitFor(() -> screenText(goods).contains("G0099"));
        titleButton(goods).performClick();
        pickMenu("编辑");
        Activity editor = nextScreen(goods);
        EditText spec = editor.findViewById(R.id.goods_spec);
        // Typing waits until the editor has loaded 显示器, so loaded values cannot replace the new
        // input afterwards.
        waitFor(() -> ((EditText) editor.findViewById(R.id.goods_name)).getText().toString().equals("显示器"));
        for (int id : new int[]{R.id.goods_name, R.id.goods_quantity, R.id.goods_price}) {
            assertTrue(editor.findViewById(id).isShown());
        }
        type(editor, R.id.goods_name, "液晶显示器");
        type(editor, R.id.goods_quantity, "6");
        type(editor, R.id.goods_price, "8");
        // spec is set directly, and 台 is what the detail is polled for after the save.
        spec.setText("台");
        pickRow(editor, R.id.order_type, "整车运输");
        editor.findViewById(R.id.submit).performClick();
        waitFor(editor::isFinishing);
        backTo(editor, goods);
        waitFor(() -> screenText(goods).contains("台"));
        String shown = screenText(goods);
        // Quantity and unit price are checked as label and value lines; 20.00 is the fee after the
        // price changed to 8.
        for (String s : new String[]{"液晶显示器", "数量\n6\n", "单价\n8\n", "G0099", "整车运输", "20.00", "陈先生", "深圳北站",
                "广州仓库"}) {
            assertTrue(s, shown.contains(s));
        }
        // Back closes goods so that cargo is on top again for its title menu.
        goods.onBackPressed();
        backTo(goods, cargo);

        titleButton(cargo).performClick();
        pickMenu("分配司机");
        // After 分配司机, the row's checked box selects the goods and confirm opens the splice screen.
        taskRow(cargo, "深圳北站").findViewById(R.id.checked).performClick();
        cargo.findViewById(R.id.confirm).performClick();
        Activity splice = nextScreen(cargo);
        splice.findViewById(R.id.add_driver_vehicle_layout).performClick();
        Activity driver = nextScreen(splice);
        tap(driver, "王师傅");
        // Tapping 王师傅 opens select_vehicle; its confirm returns to splice, whose title button then
        // saves and finishes it.
        dialog(driver, "select_vehicle").findViewById(R.id.confirm).performClick();
        backTo(driver, splice);
        titleButton(splice).performClick();
        waitFor(splice::isFinishing);
        backTo(splice, cargo);

        // The task filter lists the new task under the driver's name.
        cargo.findViewById(R.id.scheduling_goods_task).performClick();
        taskRow(cargo, "王师傅").performClick();
        Activity task = nextScreen(cargo);
        waitFor(() -> screenText(task).contains("显示器"));
        TextView next = task.findViewById(R.id.next_status);
        // next_status goes through 开始配送, then 确认送达; each label is awaited before its click because
        // the text changes only after the previous click takes effect.
        for (String step : new String[]{"开始配送", "确认送达"}) {
            waitFor(() -> next.getText().toString().equals(step));
            next.performClick();
        }
        waitFor(() -> screenText(task).contains("已送达"));
        // Once the task reads 已送达, action_layout is GONE, so no further step can be pressed.
        assertEquals(View.GONE, task.findViewById(R.id.action_layout).getVisibility());
    }

    @Test
    public void waybillAndGoodsFormsStopAtMissingFields() throws Exception {
        Activity cargo = fromHome(signIn(), "货运");
        titleButton(cargo).performClick();
        pickMenu("新建运单");
        Activity add = nextScreen(cargo);
        waitFor(() -> add.findViewById(R.id.goods_name) != null);
        // An untouched form fails first on the missing consignee.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择收货人", ShadowToast.getTextOfLatestToast());
        pickRow(add, R.id.contacts_name, "陈先生");
        type(add, R.id.goods_name, "显示器");
        // each goods row has its own custom fields: a new row starts empty
        ViewGroup rows = add.findViewById(R.id.goods_layout_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.customize_editor)).setText("纸箱");
        add.findViewById(R.id.add_driver_vehicle_layout).performClick();
        // add_driver_vehicle_layout adds a second goods row, child 1, whose custom editor must not
        // carry 纸箱 over from row 0.
        assertEquals("", ((EditText) rows.getChildAt(1).findViewById(R.id.customize_editor)).getText().toString());
        add.findViewById(R.id.submit).performClick();
        // The message counts goods rows from 1; settle and assertFalse then show that add stays
        // open.
        assertEquals("第1个货物信息不完整", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(add.isFinishing());

        // These checks use the goods of 鹏城电子厂 already in the list, not the unsaved form.
        cargo.findViewById(R.id.scheduling_goods).performClick();
        taskRow(cargo, "鹏城电子厂").performClick();
        Activity goods = nextScreen(cargo);
        titleButton(goods).performClick();
        pickMenu("编辑");
        Activity editor = nextScreen(goods);
        EditText spec = editor.findViewById(R.id.goods_spec);
        // The editor loads spec as 箱; clearing it makes the edit form refuse to save and stay
        // open.
        waitFor(() -> spec.getText().toString().equals("箱"));
        spec.setText("");
        editor.findViewById(R.id.submit).performClick();
        assertEquals("货物信息不完整", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(editor.isFinishing());
    }
}
