// Stand-in for NewbieGuide's HighlightOptions: the guide layout beside a highlight and its click action.
package com.app.hubert.guide.model;

import android.view.View;

public class HighlightOptions {
    public RelativeGuide relativeGuide;
    public View.OnClickListener onClickListener;

    public static class Builder {
        private final HighlightOptions mOptions = new HighlightOptions();

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            mOptions.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOptions.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return mOptions;
        }
    }
}
