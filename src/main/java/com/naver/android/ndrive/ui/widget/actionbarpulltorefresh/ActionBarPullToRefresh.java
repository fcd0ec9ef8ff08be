package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;

/**
 * Sets up a {@link PullToRefreshLayout}: ActionBarPullToRefresh.from(activity).options(...)
 * .insertLayoutInto(group).listener(...).setup(layout).
 */
public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard(activity);
    }

    public static final class SetupWizard {
        private final Activity activity;
        private Options options;
        private ViewGroup insertInto;
        private OnRefreshListener listener;

        private SetupWizard(Activity activity) {
            this.activity = activity;
        }

        public SetupWizard options(Options options) {
            this.options = options;
            return this;
        }

        /** The layout takes over the group's children and becomes the group's only child. */
        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            insertInto = viewGroup;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            if (insertInto != null) {
                while (insertInto.getChildCount() > 0) {
                    View child = insertInto.getChildAt(0);
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    insertInto.removeViewAt(0);
                    layout.addView(child, lp);
                }
                insertInto.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layout.setup(activity, options == null ? Options.create().build() : options, listener);
        }
    }
}
