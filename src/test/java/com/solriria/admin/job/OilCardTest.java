/*
 * Exercises the oil card screens against the test server: the card list and its search, adding a
 * card, and recharge and usage records that move the balance. It also covers the record detail
 * list and deleting cards and records. Each test signs in from scratch after the stored user is
 * cleared. Rows are found by card number or remark text, not by position. The record helper opens
 * the add-record screen from a row button and returns to the list, so balances are checked only
 * after it comes back.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.adapter.OilCardAdapter;
import com.solriria.admin.adapter.OilCardDetailAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Oil cards: list and search, add, recharge and usage records, detail, delete. */
public class OilCardTest extends AppTestBase {

    /**
     * Runs before each test so that signIn never finds a user left in the session by an earlier
     * test.
     */
    @Before
    public void signedOut() {
        // The stored user outlives a test (GreenDao keeps its session in a static field).
        GreenDao.getSession().getUserDao().deleteAll();
    }

    @Test
    public void addSearchRechargeUseListRecordsAndDelete() throws Exception {
        MainActivity main = signIn();
        Activity cards = fromHome(main, "油卡");
        RecyclerView list = list(cards.getWindow().getDecorView(), OilCardAdapter.class);
        waitFor(() -> row(list, "1000113300012345678") != null);
        // The row text joins balance, holder and type/binding/plate with newlines, so the order of
        // these fields is part of the check.
        assertTrue(text(row(list, "1000113300012345678")).contains("¥1150.00\n张经理\n中石化/车辆/粤B12345"));

        titleButton(cards).performClick();
        Activity add = nextScreen(cards);
        // The second card type and the second binding option produce the oil company and the
        // vehicle binding that the new row is expected to show.
        add.findViewById(R.id.oil_card_type_2).performClick();
        type(add, R.id.card_number, "9000123");
        type(add, R.id.card_money, "800");
        type(add, R.id.card_holder, "刘会计");
        add.findViewById(R.id.oil_binding_type_2).performClick();
        pickRow(add, R.id.driver_name_plate_no, "粤B45678(备用车)");
        add.findViewById(R.id.submit).performClick();
        backTo(add, cards);
        waitFor(() -> row(list, "9000123") != null);
        assertTrue(text(row(list, "9000123")).contains("¥800.00\n刘会计\n中石油/车辆/粤B45678"));

        EditText search = cards.findViewById(R.id.search);
        search.setText("刘会计");
        // Searching by holder must leave the new card as the only row.
        waitFor(() -> row(list, "9000123") != null && list.getAdapter().getItemCount() == 1);

        // Worked balance: 800 plus a 200 recharge gives 1000, then a 150 usage gives 850.
        record(cards, list, R.id.btn_l_layout, "200", "月初充值");
        waitFor(() -> text(row(list, "9000123")).contains("¥1000.00"));
        record(cards, list, R.id.btn_r_layout, "150", "粤B45678加油");
        waitFor(() -> text(row(list, "9000123")).contains("¥850.00"));

        row(list, "9000123").findViewById(R.id.btn_s_layout).performClick();
        pickMenu("明细");
        Activity detail = nextScreen(cards);
        RecyclerView records = list(detail.getWindow().getDecorView(), OilCardDetailAdapter.class);
        waitFor(() -> row(records, "粤B45678加油") != null);
        // The usage record shows the 20 litres entered by the helper next to its type, and amounts
        // without decimals, unlike the list's two-decimal balance.
        assertTrue(text(row(records, "粤B45678加油")).startsWith("消费(20L)\n¥150\n"));
        assertTrue(text(row(records, "月初充值")).startsWith("充值\n¥200\n"));

        row(list, "9000123").findViewById(R.id.btn_s_layout).performClick();
        pickMenu("删除");
        // The card is deleted while the holder search is still set. Clearing the search afterwards
        // shows it is also gone from the full list.
        confirm(cards);
        waitFor(() -> row(list, "9000123") == null);
        search.setText("");
        waitFor(() -> row(list, "1000113300012345678") != null);
        assertNull(row(list, "9000123"));
    }

    @Test
    public void usageBeyondTheBalanceShowsTheServerMessageAndARecordCanBeDeleted() throws Exception {
        MainActivity main = signIn();
        Activity cards = fromHome(main, "油卡");
        RecyclerView list = list(cards.getWindow().getDecorView(), OilCardAdapter.class);
        waitFor(() -> row(list, "1000113300012345678") != null);
        row(list, "1000113300012345678").findViewById(R.id.btn_r_layout).performClick();
        Activity use = nextScreen(cards);
        // 5000 is more than the seeded card holds. The server's refusal arrives as the toast, and
        // the screen stays open so the amount can be corrected.
        type(use, R.id.amount, "5000");
        use.findViewById(R.id.submit).performClick();
        waitFor(() -> "油卡余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(use.isFinishing());

        row(list, "1000113300012345678").findViewById(R.id.btn_s_layout).performClick();
        pickMenu("明细");
        Activity detail = nextScreen(cards);
        RecyclerView records = list(detail.getWindow().getDecorView(), OilCardDetailAdapter.class);
        waitFor(() -> row(records, "月度充值") != null);
        // Deleting one record of the seeded card must leave its other record in place.
        row(records, "月度充值").findViewById(R.id.delete).performClick();
        confirm(detail);
        waitFor(() -> row(records, "月度充值") == null);
        assertTrue(row(records, "粤B12345加油") != null);
    }

    /** Adds a recharge or usage record through the row button of the card 9000123. */
    private static void record(Activity cards, RecyclerView list, int button, String amount, String remark) throws Exception {
        row(list, "9000123").findViewById(button).performClick();
        Activity add = nextScreen(cards);
        // The add screen is prefilled with the card number of the row it was opened from.
        assertEquals("9000123", ((TextView) add.findViewById(R.id.card_number)).getText().toString());
        type(add, R.id.amount, amount);
        // The volume field shows only for usage, so a recharge skips it and every usage gets 20
        // litres.
        if (add.findViewById(R.id.volume).isShown()) {
            type(add, R.id.volume, "20");
        }
        type(add, R.id.remark, remark);
        add.findViewById(R.id.submit).performClick();
        backTo(add, cards);
    }
}
