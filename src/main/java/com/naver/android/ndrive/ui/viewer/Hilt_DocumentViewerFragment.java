/*
 * Adds Hilt injection on top of NDriveBaseFragment for DocumentViewerFragment. On the first attach
 * it wraps the host context once in a component-aware wrapper and reads the getContext-fix flag.
 * It then injects the fragment's fields once through the lazily built FragmentComponentManager,
 * cast to DocumentViewerFragment_GeneratedInjector. getContext and the layout inflater both hand
 * out that wrapper, so lookups and inflated views see the fragment component. View models come
 * from Hilt's fragment factory.
 */
package com.naver.android.ndrive.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.NDriveBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DocumentViewerFragment extends NDriveBaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected void injectMembers() {
    // Both onAttach overloads call this method, and the flag makes injection happen only once.
    if (!injected) {
      injected = true;
      ((DocumentViewerFragment_GeneratedInjector) generatedComponent()).injectDocumentViewerFragment(UnsafeCasts.<DocumentViewerFragment>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field builds one manager even if several threads ask
    // for it.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, this returns null unless the context fix is disabled. In that case the
    // wrapper cached from an earlier attach is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectMembers();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment reattached to a different activity fails this check, because the cached wrapper
    // still points at the first activity.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    injectMembers();
  }

  Hilt_DocumentViewerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are computed only once. Later attaches reuse them, which is why
    // onAttach(Activity) checks that the activity matches.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component wrapper, so views inflated by this fragment get the
    // fragment component's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  Hilt_DocumentViewerFragment() {
    super();
  }
}
