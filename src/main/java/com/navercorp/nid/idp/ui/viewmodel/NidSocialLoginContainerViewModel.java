/*
 * ViewModel for the social login container that asks NaverLoginSdk for its settings and provider
 * objects on every call and keeps no state of its own.
 */
package com.navercorp.nid.idp.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.navercorp.nid.idp.domain.usecase.IDProviderAction;
import com.navercorp.nid.login.NaverLoginSdk;

import org.jetbrains.annotations.Nullable;

public final class NidSocialLoginContainerViewModel extends ViewModel {
    public final boolean isEnableSocialLoginTermsPopup() {
        return NaverLoginSdk.isEnableSocialLoginTermsPopup();
    }

    /**
     * Always returns false, whatever has been stored.
     */
    public final boolean isAlreadySimpleLoginMaximum() {
        return false;
    }

    /**
     * Each provider getter may return null when NaverLoginSdk supplies no provider of that kind,
     * so callers must handle null.
     */
    @Nullable
    public final IDProviderAction getGoogleIDP(){
        return NaverLoginSdk.INSTANCE.getGoogleIDProvider();
    }
    @Nullable
    public final IDProviderAction getLineIDP(){
        return NaverLoginSdk.INSTANCE.getLineIDProvider();
    }
    @Nullable
    public final IDProviderAction getFacebookIDP(){
        return NaverLoginSdk.INSTANCE.getFacebookIDProvider();
    }

}
