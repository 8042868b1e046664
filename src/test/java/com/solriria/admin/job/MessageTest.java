/*
 * Walks the message list through its read-state tabs, the type filter and the search box, then
 * checks the notice picker on a new dispatch task. Counts are written as 1 + n because the list's
 * adapter holds one item beyond the n messages, and the first message is taken at position 1.
 * Opening a message marks it read, so the later unread counts depend on that click happening
 * first.
 */
package com.solriria.admin.job;

import static com.solriria.admin.job.TravelReportTest.chooseType;
import static com.solriria.admin.job.TravelReportTest.rowAt;
import static com.solriria.admin.job.TravelReportTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.MessageActivity;

import org.junit.Test;

/** Messages. */
public class MessageTest extends AppTestBase {

    @Test
    public void messagesByReadStateTypeAndSearchAndTheNoticePicker() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.message).performClick();
        MessageActivity messages = (MessageActivity) nextScreen(main);
        RecyclerView list = messages.getRecyclerView();
        // Tab 0 shows all three messages; tab 1, the unread ones, shows two.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3);
        TabLayout tabs = messages.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 2);

        // unread position alarms: the speeding one; opening it marks it read
        chooseType(messages, 3);
        // Type 3 narrows the unread list to the single alarm.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);
        rowAt(list, 1).performClick();
        // Starts carrying no component are passed over; the detail screen is the first start that
        // names a screen.
        waitFor(() -> shadowOf(messages).peekNextStartedActivity() != null
                && shadowOf(messages).peekNextStartedActivity().getComponent() != null);
        Activity detail = nextScreen(messages);
        waitFor(() -> shows(detail.findViewById(R.id.content), "98km/h"));
        assertEquals("超速报警", text(detail, R.id.title));
        tabs.getTabAt(0).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);
        tabs.getTabAt(1).select(); // unread again: none left
        // Opening the detail marked the alarm read, so the unread tab with type 3 falls to the
        // extra item alone.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // all types, all states, searched by a word of the title
        tabs.getTabAt(0).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);
        chooseType(messages, 0);
        // Setting the type back to 0 restores all three messages, and the title search then leaves
        // one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3);
        ((EditText) messages.findViewById(R.id.search)).setText("保养");
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 1 && shows(rowAt(list, 1), "保养提醒"));

        // the notice picker of a new dispatch task: the default is replaced by the one picked
        Activity tasks = fromHome(main, "调度任务");
        titleButton(tasks).performClick();
        Activity add = nextScreen(tasks);
        TextView notice = add.findViewById(R.id.sms_modal);
        // A new task starts with a default notice. The picker lists two items, and the one at
        // position 1 replaces the default once the add screen is back in front.
        waitFor(() -> "调度通知".contentEquals(notice.getText()));
        notice.performClick();
        BaseActivity picker = (BaseActivity) nextScreen(add);
        waitFor(() -> picker.getRecyclerView().getAdapter().getItemCount() == 2);
        rowAt(picker.getRecyclerView(), 1).performClick();
        backTo(picker, add);
        assertEquals("出车提醒", notice.getText().toString());
    }
}
