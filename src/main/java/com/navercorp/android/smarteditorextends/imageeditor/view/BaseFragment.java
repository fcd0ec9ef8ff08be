package com.navercorp.android.smarteditorextends.imageeditor.view;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.smarteditorextends.imageeditor.MainView;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the image editor's fragments: they reach the editor's main presenter through the
 * activity that hosts them (the MainView), and bind their streams to their lifecycle (RxFragment).
 */
public class BaseFragment extends RxFragment {

    /**
     * The host's presenter, or null while the fragment is not attached to an image editor screen.
     */
    public MainPresenter getMainPresenter() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainView) {
            return ((MainView) activity).getPresenter();
        }
        return null;
    }

    /**
     * Runs the task with the main presenter; does nothing when there is none.
     */
    protected void doTaskWithMainPresenter(Consumer<MainPresenter> task) {
        MainPresenter presenter = getMainPresenter();
        if (presenter != null) {
            task.accept(presenter);
        }
    }
}
