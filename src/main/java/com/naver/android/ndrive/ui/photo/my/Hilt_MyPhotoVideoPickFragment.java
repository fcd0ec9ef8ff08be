/*
 * Supplies injection for the photo and video pick fragment on top of PhotoBaseFragment. Each
 * onAttach wraps the host context once, and the first injection lazily builds a single
 * FragmentComponentManager that fills the fields of MyPhotoVideoPickFragment. getContext and the
 * inflater hand out that wrapper, and view models come through the injection-aware default
 * factory.
 */
package com.naver.android.ndrive.ui.photo.my;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyPhotoVideoPickFragment extends PhotoBaseFragment
	implements GeneratedComponentManagerHolder {
	  private ContextWrapper contextWrapper;
	  private boolean contextFixDisabled;

	  /**
	   * Double-checked with componentLock, so at most one manager is ever created even if threads
	   * race on the first call.
	   */
	  private volatile FragmentComponentManager generatedComponentManager;

	  private final Object componentLock = new Object();

	  /**
	   * Guards injectMembers, which both onAttach overloads call.
	   */
	  private boolean injected = false;

	  protected Hilt_MyPhotoVideoPickFragment() {
	    super();

	    this.contextFixDisabled = false;
	  }

	  @CallSuper
	  @Override
	  public void onAttach(Context context) {
	    super.onAttach(context);
	    this.ensureContextWrapper();
	    injectMembers();
	  }

	  @Override
	  public final FragmentComponentManager componentManager() {
	    if (generatedComponentManager == null) {
	      synchronized (componentLock) {
	        if (generatedComponentManager == null) {
	          generatedComponentManager = createComponentManager();
	        }
	      }
	    }
	    return generatedComponentManager;
	  }

	  @CallSuper
	  @MainThread
	  @Override
	  public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    ContextWrapper wrapper = contextWrapper;
	    // Re-attaching with a different activity than the stored wrapper's fails here instead of
	    // injecting against the wrong host.
	    Preconditions.checkState(
	        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
	        "onAttach called multiple times with different Context! Hilt Fragments should not be"
	            + " retained.");
	    this.ensureContextWrapper();
	    injectMembers();
	  }

	  /**
	   * The wrapper and the context fix flag are read together on the first call only; afterwards
	   * both keep those first values.
	   */
	  private void ensureContextWrapper() {
	    if (contextWrapper == null) {
	      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
	      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
	    }
	  }

	  @Override
	  public final Object generatedComponent() {
	    return componentManager().generatedComponent();
	  }

	  @Override
	  public Context getContext() {
	    // Returns null while the fragment has no base context, unless the fix flag was read as
	    // disabled, then the stored wrapper is returned.
	    if (super.getContext() == null && !contextFixDisabled) {
	      return null;
	    }
	    ensureContextWrapper();
	    return contextWrapper;
	  }

	  @Override
	  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	  }

	  @Override
	  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
	    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
	    // The inflater's own context is wrapped, so inflated views resolve injection through this
	    // fragment.
	    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	  }

	  protected FragmentComponentManager createComponentManager() {
	    return new FragmentComponentManager(this);
	  }

	  /**
	   * The first call marks injection done and later calls do nothing; the cast needs the
	   * concrete class to be MyPhotoVideoPickFragment.
	   */
	  protected void injectMembers() {
	    if (!injected) {
	      injected = true;
	      ((MyPhotoVideoPickFragment_GeneratedInjector) generatedComponent())
	          .injectMyPhotoVideoPickFragment(UnsafeCasts.<MyPhotoVideoPickFragment>unsafeCast(this));
	    }
	  }
}
