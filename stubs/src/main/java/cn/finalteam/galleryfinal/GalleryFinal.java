// Stand-in for GalleryFinal: the gallery is the device's. Photos are picked from a folder the app
// names with setFolder (a list dialog), or else from the system picker (ACTION_GET_CONTENT), whose
// images are copied into the app's cache so that every PhotoInfo holds a file path. init(Application)
// must be called once so the picker opens over the activity in front. This code's spelling of the
// callback (OnHandlerResultCallback, onHandlerSuccess, onHandlerFailure) is kept.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static Activity sResumed;
    private static File sFolder;
    private static int sKey;

    /** Follows which activity is in front, so the picker can open over it. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sResumed == activity) sResumed = null;
            }
        });
    }

    /** Photos are then picked from the image files of this folder; null goes back to the system picker. */
    public static void setFolder(File folder) {
        sFolder = folder;
    }

    public static void openGallerySingle(int requestCode, OnHandlerResultCallback callback) {
        open(requestCode, 1, new ArrayList<PhotoInfo>(), callback);
    }

    /** The result holds the photos already selected (empty paths left out) and the new ones, up to the maximum. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        List<PhotoInfo> selected = new ArrayList<>();
        for (PhotoInfo info : config.selected) {
            if (info.getPhotoPath() != null && !info.getPhotoPath().isEmpty()) selected.add(info);
        }
        open(requestCode, config.maxSize, selected, callback);
    }

    private static void open(final int requestCode, final int max, final List<PhotoInfo> selected, final OnHandlerResultCallback callback) {
        final Activity activity = sResumed;
        if (activity == null || max - selected.size() <= 0) {
            callback.onHandlerFailure(requestCode, activity == null ? "没有可用的界面" : "最多选择" + max + "张");
            return;
        }
        if (sFolder != null) {
            openFolder(activity, requestCode, max, selected, callback);
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            callback.onHandlerFailure(requestCode, "无法打开相册");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("gallery_final_" + sKey++,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher[0].unregister();
                        Intent data = result.getData();
                        if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
                        List<Uri> uris = new ArrayList<>();
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                        } else if (data.getData() != null) {
                            uris.add(data.getData());
                        }
                        List<PhotoInfo> picked = new ArrayList<>(selected);
                        try {
                            for (Uri uri : uris) {
                                if (picked.size() < max) picked.add(photo(copy(activity, uri).getAbsolutePath()));
                            }
                        } catch (Exception e) {
                            callback.onHandlerFailure(requestCode, "读取图片失败");
                            return;
                        }
                        callback.onHandlerSuccess(requestCode, picked);
                    }
                });
        launcher[0].launch(intent);
    }

    private static void openFolder(Activity activity, final int requestCode, final int max, final List<PhotoInfo> selected, final OnHandlerResultCallback callback) {
        final List<File> files = new ArrayList<>();
        File[] all = sFolder.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) files.add(f);
            }
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择图片").setNegativeButton("取消", null);
        if (max == 1) {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<PhotoInfo> result = new ArrayList<>();
                    result.add(photo(files.get(which).getAbsolutePath()));
                    callback.onHandlerSuccess(requestCode, result);
                }
            });
        } else {
            // Photos of this folder already selected start checked; the others stay in the result.
            final boolean[] checked = new boolean[names.length];
            final List<PhotoInfo> others = new ArrayList<>(selected);
            for (PhotoInfo info : selected) {
                for (int i = 0; i < names.length; i++) {
                    if (files.get(i).getAbsolutePath().equals(info.getPhotoPath())) {
                        checked[i] = true;
                        others.remove(info);
                    }
                }
            }
            builder.setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<PhotoInfo> result = new ArrayList<>(others);
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i] && result.size() < max) result.add(photo(files.get(i).getAbsolutePath()));
                    }
                    callback.onHandlerSuccess(requestCode, result);
                }
            });
        }
        builder.show();
    }

    private static PhotoInfo photo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    /** The picked image's bytes, copied to a file in the app's cache. */
    private static File copy(Activity activity, Uri uri) throws Exception {
        File dir = new File(activity.getCacheDir(), "gallery");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + sKey++ + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }
}
