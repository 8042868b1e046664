/*
 * Short-lived activity that reads a url extra from its launching intent, hands it to a fresh
 * UpdateController to start a download, then finishes at once.
 */
package com.work.download;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        UpdateController updateController = new UpdateController();
        updateController.init(this);
        updateController.beginDownLoad(url, true);
        finish();
    }
}
