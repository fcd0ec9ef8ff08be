/*
 * Base activity that connects SettingRecentFileActivity to Hilt: it injects the activity's
 * dependencies when the context becomes available, lazily creates one ActivityComponentManager,
 * routes default ViewModel creation through Hilt's activity factory, and binds a
 * SavedStateHandleHolder to the activity lifecycle. The constructor registers the injection
 * listener, so injection is triggered by the context-available callback rather than by an explicit
 * call in onCreate. onCreate fills the holder's extras when it is invalid, and onDestroy clears
 * it.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingRecentFileActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first null check in componentManager sees a manager published by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectActivity so a second context-available callback does not inject the same
     * instance twice.
     */
    private boolean injected = false;

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    Hilt_SettingRecentFileActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SettingRecentFileActivity.this.injectActivity();
            }
        });
    }

    protected void injectActivity() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so even a re-entrant call returns early.
        this.injected = true;
        ((SettingRecentFileActivity_GeneratedInjector) generatedComponent()).injectSettingRecentFileActivity((SettingRecentFileActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The null check is repeated under the lock so two racing callers cannot both create a
        // manager; only the first one inside the lock builds it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels requested by this activity are created
        // through Hilt, falling back to the wrapped factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the component manager and default creation extras are
        // ready; extras are set only when the holder reports itself invalid.
        initSavedStateHandle();
    }

    private void initSavedStateHandle() {
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is copied to a local and null-checked because onDestroy can run without
        // onCreate having reached initSavedStateHandle.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
