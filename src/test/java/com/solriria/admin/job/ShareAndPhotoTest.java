package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.ShareWxAppActivity;
import com.solriria.admin.adapter.UserAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

/** Sharing to WeChat, and photos. */
public class ShareAndPhotoTest extends AppTestBase {

    @Test
    public void miniProgramCodeIsOpenedAndSharedThroughWeChat() throws Exception {
        MainActivity main = signIn();
        Activity share = fromHome(main, "小程序");
        // before the token's answer (no request yet) the open button, which needs it, is hidden
        assertEquals(View.GONE, Robolectric.buildActivity(ShareWxAppActivity.class).create().get().findViewById(R.id.open_wx_app).getVisibility());
        // the company has a code: it shows with the open button, and no shop link
        waitFor(() -> share.findViewById(R.id.open_wx_app).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, share.findViewById(R.id.open_shop).getVisibility());
        share.findViewById(R.id.open_wx_app).performClick();
        assertEquals(1, weChatRequests());
        share.findViewById(R.id.share_friends).performClick();
        assertEquals(2, weChatRequests());
        share.onBackPressed();

        // a dispatch task's detail shares the task: its path is asked for that task, then handed to the SDK
        Activity list = fromHome(main, "调度任务");
        taskRow(list, "宝安机场").performClick();
        Activity detail = nextScreen(list);
        waitFor(() -> screenText(detail).contains("陈先生"));
        titleButton(detail).performClick();
        pickMenu("分享");
        waitFor(() -> weChatRequests() == 3);
        List<ObjectNode> shares = server.records("share");
        assertEquals("6a01", shares.get(shares.size() - 1).get("schedulingId").asText());
    }

    /** WeChat is not installed: its SDK answers each request with false and logs why. */
    private static int weChatRequests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            n += item.msg.startsWith("sendReq failed") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void photosArePickedAndShownFullScreen() throws Exception {
        MainActivity main = signIn();
        File folder = new File(main.getCacheDir(), "camera");
        folder.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        row(list(main.getCurrentFragment().getView(), UserAdapter.class), "设置").performClick();
        Activity settings = nextScreen(main);
        tap(settings, "意见反馈");
        Activity feedback = nextScreen(settings);

        // the add cell opens the gallery; pick two photos
        RecyclerView grid = feedback.findViewById(R.id.recycler_view);
        GalleryFinal.setFolder(folder);
        try {
            grid.getChildAt(0).performClick();
            AlertDialog gallery = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ListView files = gallery.getListView();
            files.performItemClick(files.getChildAt(0), 0, 0);
            files.performItemClick(files.getChildAt(2), 2, 2);
            gallery.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        } finally {
            GalleryFinal.setFolder(null);
        }
        assertEquals(3, grid.getAdapter().getItemCount());

        // the first photo (after the add cell) opens full screen; saving names its file; a tap closes it
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity viewer = nextScreen(feedback);
        assertTrue(screenText(viewer), screenText(viewer).contains("1/2"));
        viewer.findViewById(R.id.down_img).performClick();
        assertEquals("图片已保存到" + new File(folder, "a.png").getPath(), ShadowToast.getTextOfLatestToast());
        list(viewer.findViewById(R.id.banner), RecyclerView.Adapter.class).getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
