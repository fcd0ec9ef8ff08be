package com.naver.login.idp;

/** Sets what the older sign-in screen offers of the providers (NLoginConfigurator hands on here). */
public class NidIDPConfigurator {

    public static void setIDPShowing(boolean isVisible) {
        NidIDPDefine.IDP_ENABLED = isVisible;
    }

    public static void addFacebookPermission(String permission) {
        if (!NidIDPDefine.readPermissions.contains(permission)) {
            NidIDPDefine.readPermissions.add(permission);
        }
    }

    public static void removeFacebookPermission(String permission) {
        NidIDPDefine.readPermissions.remove(permission);
    }
}
