/*
 * Drives the "me" tab of a signed-in main screen from start to finish. It checks the profile and
 * service quotas, then the referral dialog. Through settings it then covers the contact-service
 * dial intent, feedback with an attached photo, and the version update download. Each step works
 * on the screen the one before it opened, so the order matters: settings must be open before
 * contact, feedback and version are tapped. The photo picker depends on the folder written just
 * before it is used. Asynchronous results are awaited by polling instead of being assumed ready at
 * once.
 */
package com.solriria.admin.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.AppTestBase;
import com.solriria.admin.R;
import com.solriria.admin.activity.FeedbackActivity;
import com.solriria.admin.activity.MainActivity;
import com.solriria.admin.activity.SettingActivity;
import com.solriria.admin.adapter.OtherImageAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.finalteam.galleryfinal.GalleryFinal;

/** Me and settings. */
public class MeTest extends AppTestBase {
    @Test
    public void mePageReferralsFeedbackUpdateAndContactService() throws Exception {
        MainActivity main = signIn();
        tap(main, "我的");
        Fragment me = main.getCurrentFragment();
        String page = text(me.getView());
        // Each expected string must appear in the page text: the name, the fleet, the two service
        // names and their remaining counts. The page text doubles as the failure message, so a
        // miss shows what was rendered.
        for (String shown : new String[]{"张经理", "顺达物流车队", "短信服务", "200条", "违章查询服务", "20次"}) {
            assertTrue(page, page.contains(shown));
        }
        RecyclerView menu = me.getView().findViewById(R.id.user_list);
        // The referral entry is near the end of the menu, so the list is scrolled to its last
        // position and settled before the tap can find it.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        settle();
        tap(main, "推荐有礼");
        // The referral dialog is added to the fragment's child manager under the tag "referral"
        // and fills in asynchronously. The wait therefore needs both the fragment and a name in
        // its view.
        waitFor(() -> me.getChildFragmentManager().findFragmentByTag("referral") != null
                && text(((DialogFragment) me.getChildFragmentManager().findFragmentByTag("referral")).getView()).contains("周老板"));
        View referral = ((DialogFragment) me.getChildFragmentManager().findFragmentByTag("referral")).getView();
        assertTrue(text(referral), text(referral).contains("SD2024") && text(referral).contains("速达物流"));
        referral.findViewById(R.id.close).performClick();

        tap(main, "设置");
        SettingActivity setting = (SettingActivity) nextScreen(main);
        tap(setting, "联系客服");
        settle();
        // The contact dialog is looked up under "share_app" in the settings activity's own
        // fragment manager, not the main screen's.
        View contact = ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("share_app")).getView();
        contact.findViewById(R.id.call).performClick();
        // Tapping call must start a dial intent, not a direct call, with the number carried as a
        // tel: URI.
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        tap(setting, "意见反馈");
        FeedbackActivity feedback = (FeedbackActivity) nextScreen(setting);
        EditText content = feedback.findViewById(R.id.content);
        feedback.findViewById(R.id.submit).performClick();
        // Submitting empty content toasts the field's hint, so the assertion reads the hint back
        // instead of repeating its text.
        assertEquals(content.getHint().toString(), ShadowToast.getTextOfLatestToast());
        content.setText("希望增加车辆保险到期提醒");
        // A folder holding one file is handed to the gallery so that this file is the picker's
        // first item. Its bytes are read back at the end to prove the upload carried them.
        File photos = new File(feedback.getCacheDir(), "photos");
        photos.mkdirs();
        Files.write(new File(photos, "damage.jpg").toPath(), "photo of the damage".getBytes(StandardCharsets.UTF_8));
        GalleryFinal.setFolder(photos);
        try {
            RecyclerView images = feedback.findViewById(R.id.recycler_view);
            images.getChildAt(0).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(picker).clickOnItem(0);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle(); // the dialog's buttons answer through the main looper
        } finally {
            // Reset in finally so that no later test picks from this folder, even if picking
            // throws.
            GalleryFinal.setFolder(null);
        }
        // A failed upload (the picture has gone meanwhile) closes the loader, and sending again uploads.
        submitWithAFailedUpload(feedback, new File(photos, "damage.jpg"));
        // After the failed attempt, this second submit uploads the image and the screen finishes
        // with a thanks toast.
        feedback.findViewById(R.id.submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        OtherImageAdapter images = (OtherImageAdapter) ((RecyclerView) feedback.findViewById(R.id.recycler_view)).getAdapter();
        // The adapter's first photo path is now a URL. Reading it and comparing with the bytes
        // written above shows the server stored the same content.
        try (InputStream in = new URL(images.getImageDataList().get(0).getPhotoPath()).openStream()) {
            assertEquals("photo of the damage", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        tap(setting, "当前版本");
        // the latest start without a component is the map tab's location permission request
        waitFor(() -> shadowOf(setting).peekNextStartedActivity().getComponent() != null);
        nextScreen(setting);
        NotificationManager notifications = (NotificationManager) setting.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The update downloads in the background. Completion is seen as a notification with the
        // "download finished" title, and then the cached file is compared by content.
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "新版本下载完成".equals(n.extras.getString(Notification.EXTRA_TITLE))));
        File apk = new File(setting.getCacheDir(), "solriria-admin-1.1.0.apk");
        assertEquals("stand-in update package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
