/*
 * Runs the expense screens against the test backend: adding a record with a newly created type and
 * a gallery photo, settling and deleting it, then filtering the list, the refusal to delete a type
 * in use and the form's check for a type. The gallery picker reads from a folder set on
 * GalleryFinal, so the first test writes a small file there and resets the folder in a finally
 * block. The two private helpers poll the header totals and pick a row in a filter dialog.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.DetailImageAdapter;
import com.solriria.admin.adapter.ExpenseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.finalteam.galleryfinal.GalleryFinal;

/** Expenses: list with filters, add with a photo and a new type, detail, settle, delete. */
public class ExpenseTest extends AppTestBase {

    @Before
    public void signedOut() {
        // The stored user outlives a test (GreenDao keeps its session in a static field).
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void addWithANewTypeAndAPhotoThenSettleAndDelete() throws Exception {
        MainActivity main = signIn();
        Activity expenses = fromHome(main, "收支");
        expenses.findViewById(R.id.add_finance).performClick();
        Activity add = nextScreen(expenses);
        // The type picker: a new type is added there, then picked.
        add.findViewById(R.id.expense_type).performClick();
        Activity types = nextScreen(add);
        titleButton(types).performClick();
        Activity typeAdd = nextScreen(types);
        ((EditText) typeAdd.findViewById(R.id.type_name)).setText("停车费");
        typeAdd.findViewById(R.id.submit).performClick();
        backTo(typeAdd, types);
        RecyclerView typeList = list(types.getWindow().getDecorView(), RecyclerView.Adapter.class);
        // The new type appears only after the list reloads from the server, so it is polled;
        // tapping its row picks it and closes the type list.
        waitFor(() -> row(typeList, "停车费") != null);
        row(typeList, "停车费").performClick();
        backTo(types, add);

        ((EditText) add.findViewById(R.id.amount)).setText("25.5");
        ((EditText) add.findViewById(R.id.content)).setText("机场停车");
        // A photo from the gallery (its stand-in picks from a folder), uploaded on save.
        File folder = Files.createTempDirectory("gallery").toFile();
        // Seven arbitrary bytes saved as a .jpg file; they are compared byte for byte with what
        // the detail later downloads.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File(folder, "ticket.jpg").toPath(), photo);
        GalleryFinal.setFolder(folder);
        try {
            ((RecyclerView) add.findViewById(R.id.other_recycler_view)).getChildAt(0).performClick();
            // The gallery shows as an alert dialog listing the folder's files; item 0 is
            // ticket.jpg, the only file, and the positive button confirms it.
            AlertDialog gallery = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            gallery.getListView().performItemClick(null, 0, 0);
            gallery.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        } finally {
            // Reset even on failure, so later tests do not pick from this folder.
            GalleryFinal.setFolder(null);
        }
        // A failed upload (the photo has gone meanwhile) closes the loader, and saving again uploads.
        submitWithAFailedUpload(add, new File(folder, "ticket.jpg"));
        add.findViewById(R.id.submit).performClick();
        backTo(add, expenses);

        RecyclerView rows = list(expenses.getWindow().getDecorView(), ExpenseAdapter.class);
        waitFor(() -> row(rows, "停车费") != null);
        // A row's text gives the amount and the settlement state on consecutive lines; a new
        // expense starts unsettled.
        assertTrue(text(row(rows, "停车费")).contains("25.5\n未结清"));
        row(rows, "停车费").performClick();
        Activity detail = nextScreen(expenses);
        waitFor(() -> screenText(detail).contains("机场停车"));
        RecyclerView images = detail.findViewById(R.id.other_recycler_view);
        // The detail's first image is a URL served by the backend; reading it back shows the
        // upload stored exactly the bytes written.
        try (InputStream in = new URL(((DetailImageAdapter) images.getAdapter()).getItem(0)).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        detail.findViewById(R.id.settle).performClick();
        // Settling shows as the label turning to 已结清, after which the settle button is hidden.
        waitFor(() -> ((TextView) detail.findViewById(R.id.settled)).getText().toString().equals("已结清"));
        assertFalse(detail.findViewById(R.id.settle).isShown());

        titleButton(detail).performClick();
        pickMenu("删除");
        confirm(detail);
        backTo(detail, expenses);
        // Waiting for the seeded 过路费 row shows the list has reloaded after the delete, so the
        // absence of 停车费 means something.
        waitFor(() -> row(rows, "过路费") != null);
        assertNull(row(rows, "停车费"));
    }

    @Test
    public void filtersNarrowListAndTotalsAUsedTypeStaysAndTheFormNeedsAType() throws Exception {
        MainActivity main = signIn();
        Activity expenses = fromHome(main, "收支");
        RecyclerView rows = list(expenses.getWindow().getDecorView(), ExpenseAdapter.class);
        EditText search = expenses.findViewById(R.id.search);
        search.setText("过路");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With 过路 searched, income totals 0.0 and expense 85.0, the amount of the 过路费 row.
        totals(expenses, "0.0", "85.0");
        waitFor(() -> row(rows, "过路费") != null && text(row(rows, "过路费")).contains("85.0\n未结清"));

        // Each filter choice reloads the totals: 收入 leaves nothing, so both read 0.0 and the row
        // disappears, while 支出 brings back 85.0; the settled filter behaves the same way, as this
        // record is unsettled.
        pick(expenses, R.id.expense_in_out, "inout", "收入");
        totals(expenses, "0.0", "0.0");
        assertNull(row(rows, "过路费"));
        pick(expenses, R.id.expense_in_out, "inout", "支出");
        totals(expenses, "0.0", "85.0");
        pick(expenses, R.id.expense_settled, "settled", "已结清");
        totals(expenses, "0.0", "0.0");
        pick(expenses, R.id.expense_settled, "settled", "未结清");
        totals(expenses, "0.0", "85.0");
        assertTrue(screenText(expenses).contains("未结清\n支出"));
        waitFor(() -> row(rows, "过路费") != null);

        // A type in use is not deleted: its detail shows the server's refusal.
        expenses.findViewById(R.id.add_finance).performClick();
        Activity add = nextScreen(expenses);
        add.findViewById(R.id.expense_type).performClick();
        Activity types = nextScreen(add);
        RecyclerView typeList = list(types.getWindow().getDecorView(), RecyclerView.Adapter.class);
        waitFor(() -> row(typeList, "过路费") != null);
        // The row's detail button opens the type itself, whereas tapping the row would pick the
        // type and close the list.
        row(typeList, "过路费").findViewById(R.id.detail).performClick();
        Activity type = nextScreen(types);
        waitFor(() -> screenText(type).contains("过路费\n收支\n支出\n"));
        titleButton(type).performClick();
        pickMenu("删除");
        confirm(type);
        // The toast text is a CharSequence; String.valueOf turns it into a String so equals
        // compares contents, and a missing toast becomes "null", which does not match.
        waitFor(() -> "该费用类型已被使用，不能删除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(type.isFinishing());

        EditText amount = add.findViewById(R.id.amount);
        amount.setText("10");
        // typing over the selected amount replaces it
        amount.getText().replace(0, 2, "2");
        assertEquals("2", amount.getText().toString());
        // No type was picked in this form, so submitting is refused with a toast and the form
        // stays open.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请选择费用类型", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    /** Waits for the income and expense totals of the list header. */
    private static void totals(Activity expenses, String in, String out) {
        // Both totals are polled together, each compared with a trailing newline after the number,
        // e.g. "85.0\n".
        waitFor(() -> text(expenses.findViewById(R.id.add_number)).equals(in + "\n")
                && text(expenses.findViewById(R.id.subtract_number)).equals(out + "\n"));
    }

    /** Opens the filter dialog (tagged tag) of the view filter and taps its row titled title. */
    private static void pick(Activity activity, int filter, String tag, String title) {
        activity.findViewById(filter).performClick();
        // The dialog is found by its fragment tag, and the row by its title inside the dialog's
        // recycler_view.
        row(dialog(activity, tag).findViewById(R.id.recycler_view), title).performClick();
    }
}
