/*
 * Checks the paging rule on the SMS template list. 41 templates are added through the API session
 * and tab 1 is opened, where the first load holds 40. Scrolling to the end shows the load-more
 * footer and fetches the 41st. A further load comes back empty, after which the footer never
 * returns.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.activity.BroadcastSmsTemplateActivity;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddTemplateReq;

import org.junit.Test;

/** The paging rule the list screens rest on: a page that comes back full leaves "more" on, an empty one ends it. */
public class PagingTest extends AppTestBase {
    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAPageComesBackEmpty() throws Exception {
        BroadcastSmsTemplateActivity templates = (BroadcastSmsTemplateActivity) open(
                new Intent(signIn(), BroadcastSmsTemplateActivity.class));
        // A one-slot array lets the callback lambda count replies. All 41 must exist before the
        // tab opens so that the first page comes back full.
        int[] added = {0};
        for (int i = 0; i < 41; i++) {
            AddTemplateReq req = new AddTemplateReq();
            req.setName("模板" + i);
            req.setContent("内容" + i);
            Solriria.getSession().addTemplate(req, (q, r) -> added[0]++);
        }
        waitFor(() -> added[0] == 41);
        tabs(templates.getWindow().getDecorView()).getTabAt(1).select();
        RecyclerView list = templates.getRecyclerView();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // 41 is one full page of 40 plus one item, so only a second load can bring the last
        // template.
        waitFor(() -> adapter.getData().size() == 40);

        list.scrollBy(0, 100000);
        assertTrue(screenText(templates).contains("加载更多…"));
        waitFor(() -> adapter.getData().size() == 41 && !screenText(templates).contains("加载更多…"));

        // Scrolling to the end again triggers the next load, which comes back empty and turns
        // "more" off.
        list.scrollBy(0, 100000);
        waitFor(() -> !screenText(templates).contains("加载更多…"));
        // Scrolling up a little and back to the end would show the footer if more loading were
        // still on. Its absence and the unchanged count of 41 show that paging has ended.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        assertFalse(screenText(templates).contains("加载更多…"));
        assertEquals(41, adapter.getData().size());
    }

    /**
     * Depth-first search that returns the first TabLayout found or null. The loop stops as soon as
     * a child's subtree yields one.
     */
    private static TabLayout tabs(View view) {
        TabLayout found = view instanceof TabLayout ? (TabLayout) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = tabs(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
