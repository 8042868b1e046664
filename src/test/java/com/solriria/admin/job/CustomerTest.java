/*
 * Robolectric tests for the customer screens on a 360dp by 1400dp display. They cover the contact
 * and unit tabs of 客户 with add, edit and delete, importing from the phone's address book through a
 * stub contacts provider, filtering contacts by unit in 客户分组, and the multi-select contact picker
 * opened from the bulk SMS add screen. Before each test the user table and DataIntentMapStorage
 * are cleared. Each test then walks its screens through AppTestBase helpers, polling with waitFor
 * while lists load.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;

import com.pelrono.db.GreenDao;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BroadcastSmsAddActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.SystemContactActivity;
import com.solriria.admin.adapter.SystemContactAdapter;
import com.solriria.admin.factory.DataIntentMapStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Contacts and customer units. */
@Config(qualifiers = "w360dp-h1400dp")
public class CustomerTest extends AppTestBase {

    /** A fresh app: signed out, no picker selection left over. */
    @Before
    public void freshApp() {
        GreenDao.getSession().getUserDao().deleteAll();
        DataIntentMapStorage.getInstance().clear();
    }

    @Test
    public void contactAndUnitTabsAddDetailEditDelete() throws Exception {
        MainActivity main = signIn();
        Activity list = fromHome(main, "客户");
        // Two contacts are listed at the start, 刘女士 among them; the 共N位联系人 count is followed
        // through the add and the delete below.
        waitFor(() -> screenText(list).contains("刘女士") && screenText(list).contains("共2位联系人"));

        titleButton(list).performClick();
        pickMenu("新建联系人");
        Activity add = nextScreen(list);
        // country_change starts out showing its placeholder, 国家/地区.
        assertEquals("国家/地区", text(add, R.id.country_change));
        type(add, R.id.username, "周先生");
        type(add, R.id.phone, "13700000009");
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        backTo(add, list);
        waitFor(() -> screenText(list).contains("周先生") && screenText(list).contains("共3位联系人"));

        tap(list, "周先生");
        Activity contact = nextScreen(list);
        // The detail shows the typed number with a +86 prefix.
        waitFor(() -> "+86 13700000009".equals(text(contact, R.id.phone)));
        titleButton(contact).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(contact);
        waitFor(() -> "周先生".equals(text(edit, R.id.username)));
        type(edit, R.id.address, "深圳市南山区");
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        backTo(edit, contact);
        waitFor(() -> "深圳市南山区".equals(text(contact, R.id.address)));
        titleButton(contact).performClick();
        pickMenu("删除");
        // confirm accepts the delete dialog, after which contact finishes.
        confirm(contact);
        waitFor(contact::isFinishing);
        backTo(contact, list);
        // The count is back to 2 and 周先生 is gone.
        waitFor(() -> !screenText(list).contains("周先生") && screenText(list).contains("共2位联系人"));

        // the unit tab; a new unit from the menu
        tap(list, "客户单位");
        later();
        // The unit tab counts units as 共N个客户单位; two are listed at the start, 鹏城电子厂 among them.
        waitFor(() -> screenText(list).contains("鹏城电子厂") && screenText(list).contains("共2个客户单位"));
        titleButton(list).performClick();
        pickMenu("新建客户单位");
        Activity addUnit = nextScreen(list);
        type(addUnit, R.id.customer_name, "东方物流");
        addUnit.findViewById(R.id.submit).performClick();
        waitFor(addUnit::isFinishing);
        backTo(addUnit, list);
        waitFor(() -> screenText(list).contains("东方物流"));

        tap(list, "东方物流");
        Activity unit = nextScreen(list);
        waitFor(() -> "东方物流".equals(text(unit, R.id.customer_name)));
        titleButton(unit).performClick();
        pickMenu("编辑");
        Activity editUnit = nextScreen(unit);
        waitFor(() -> "东方物流".equals(text(editUnit, R.id.customer_name)));
        // The invoice number typed in the unit editor must appear on the unit detail after the
        // return.
        type(editUnit, R.id.invoice, "91440300MA5000009X");
        editUnit.findViewById(R.id.submit).performClick();
        waitFor(editUnit::isFinishing);
        backTo(editUnit, unit);
        waitFor(() -> "91440300MA5000009X".equals(text(unit, R.id.invoice)));
        titleButton(unit).performClick();
        pickMenu("删除");
        confirm(unit);
        waitFor(unit::isFinishing);
        backTo(unit, list);
        // Deleting the new unit brings the unit count back to 2.
        waitFor(() -> !screenText(list).contains("东方物流") && screenText(list).contains("共2个客户单位"));
    }

    @Test
    public void importsThePhonesContacts() throws Exception {
        // The stub is registered under the contacts authority before sign-in, so the import screen
        // reads its two rows.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, phoneBook());
        MainActivity main = signIn();
        Activity list = fromHome(main, "客户");
        waitFor(() -> screenText(list).contains("刘女士"));

        // the user allows reading the contacts
        titleButton(list).performClick();
        pickMenu("从通讯录导入");
        // The last permission request is taken, READ_CONTACTS is granted on the application
        // shadow, and the result is delivered by hand as PERMISSION_GRANTED, which opens the phone
        // screen.
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        shadowOf(list.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Activity phone = nextScreen(list);
        waitFor(() -> screenText(phone).contains("吴先生"));
        SystemContactAdapter rows = (SystemContactAdapter) ((SystemContactActivity) phone).getRecyclerView().getAdapter();
        // Amy comes first although the provider returns 吴先生 first; 'A' widens to 65, so the header
        // id must equal 65.
        assertEquals("Amy", rows.getItem(0).getCustomerName());
        assertEquals('A', rows.getHeaderId(0));

        titleButton(phone).performClick();
        // Confirming with nobody selected is refused with a toast.
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        phone.findViewById(R.id.checked_all).performClick();
        // checked_all selects both provider rows, shown as 已选2人.
        assertTrue(screenText(phone).contains("已选2人"));
        titleButton(phone).performClick();
        waitFor(phone::isFinishing);
        // The toast reports both imports, and the list then shows the two names.
        assertEquals("成功导入2个联系人", ShadowToast.getTextOfLatestToast());
        backTo(phone, list);
        waitFor(() -> screenText(list).contains("吴先生") && screenText(list).contains("Amy"));
    }

    @Test
    public void customerTreePicksWhoseContactsAreListed() throws Exception {
        MainActivity main = signIn();
        // 鹏城电子厂 renamed first: its contact goes with it
        Activity list = fromHome(main, "客户");
        tap(list, "客户单位");
        later();
        waitFor(() -> screenText(list).contains("鹏城电子厂"));
        tap(list, "鹏城电子厂");
        Activity unit = nextScreen(list);
        titleButton(unit).performClick();
        pickMenu("编辑");
        Activity edit = nextScreen(unit);
        waitFor(() -> "鹏城电子厂".equals(text(edit, R.id.customer_name)));
        // The rename must be saved before 客户分组 opens, since its tree is searched for the new name
        // below.
        type(edit, R.id.customer_name, "鹏城电子有限公司");
        edit.findViewById(R.id.submit).performClick();
        waitFor(edit::isFinishing);
        // edit is not backed out of; 客户分组 is opened straight from main.
        Activity high = fromHome(main, "客户分组");
        waitFor(() -> screenText(high).contains("刘女士") && screenText(high).contains("陈先生"));
        // With no unit picked, the title reads 全部客户 and both contacts are listed.
        assertEquals("全部客户", text(high, R.id.title));

        // customer_title_layout is tapped to open the drawer; child 1 of drawer_menu_layout is
        // searched as the tree.
        high.findViewById(R.id.customer_title_layout).performClick();
        later();
        // the drawer slides in only when drawn, which Robolectric does not do: pick from its tree
        View tree = ((ViewGroup) high.findViewById(R.id.drawer_menu_layout)).getChildAt(1);
        ((View) row(tree, "鹏城电子有限公司").getParent()).performClick();
        later();
        // Picking the unit leaves only 刘女士: 陈先生 is gone and the count reads 共1位联系人.
        waitFor(() -> !screenText(high).contains("陈先生") && screenText(high).contains("刘女士") && screenText(high).contains("共1位联系人"));
        assertEquals("鹏城电子有限公司", text(high, R.id.title));
    }

    @Test
    public void multiSelectPickerHandsBackTheChosenContacts() throws Exception {
        MainActivity main = signIn();
        // The SMS add screen is started straight from an Intent rather than through a home entry.
        Activity sms = open(new Intent(main, BroadcastSmsAddActivity.class));
        sms.findViewById(R.id.all_contacts).performClick();
        Activity picker = nextScreen(sms);
        // The picker opens over sms, while the all_contacts label on sms already shows the full
        // count, 2.
        waitFor(() -> screenText(picker).contains("陈先生") && "客户联系人（2）".equals(text(sms, R.id.all_contacts)));
        // Only 陈先生's box is ticked, so the label drops to 1 once the title button returns to sms.
        row(picker.getWindow().getDecorView(), "陈先生").findViewById(R.id.checked).performClick();
        assertTrue(screenText(picker).contains("已选1人"));
        titleButton(picker).performClick();
        backTo(picker, sms);
        assertEquals("客户联系人（1）", text(sms, R.id.all_contacts));
    }

    /** The phone's address book: one row per number, as the contacts provider answers. */
    private static ContentProvider phoneBook() {
        return new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query gets the same two rows, whatever its uri, projection, selection or
                // order, with only the display name and number columns.
                MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
                cursor.addRow(new Object[]{"吴先生", "13600000011"});
                cursor.addRow(new Object[]{"Amy", "13600000012"});
                return cursor;
            }

            // onCreate reports success; insert, delete and update store nothing and return null or
            // 0.
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
    }
}
