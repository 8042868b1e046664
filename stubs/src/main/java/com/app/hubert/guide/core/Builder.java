// Stand-in for NewbieGuide's Builder: the guide's label and pages.
package com.app.hubert.guide.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    final Fragment fragment;
    String label;
    final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    /**
     * NewbieGuide's show throws when no label was set, while this stub goes on and uses a null
     * label as the preference key.
     */
    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
