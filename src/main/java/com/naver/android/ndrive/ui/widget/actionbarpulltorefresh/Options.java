package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh;

/**
 * How a pull to refresh behaves: how far (a fraction of the pulled view's height) the user must
 * pull to start a refresh, the header layout shown at the top of the window while pulling, and
 * the transformer that shows the pull's progress in that header.
 */
public class Options {

    float scrollDistance = 0.5f;
    int headerLayout;
    NdriveHeaderTransformer headerTransformer;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder scrollDistance(float distance) {
            options.scrollDistance = distance;
            return this;
        }

        public Builder headerLayout(int layoutId) {
            options.headerLayout = layoutId;
            return this;
        }

        public Builder headerTransformer(NdriveHeaderTransformer transformer) {
            options.headerTransformer = transformer;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
