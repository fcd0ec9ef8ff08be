package com.naver.login.idp;

import android.content.Context;

/**
 * The provider sign-in under way: which provider, the token and the provider's id that its screen
 * handed back, kept so that the sign-in screen can try the sign-in again.
 */
public class IDPLoginManager {
    private final Context context;
    private IdpType idpType = IdpType.NONE;
    private String accessToken = "";
    private String idpId = "";

    public IDPLoginManager(Context context) {
        this.context = context;
    }

    private void prepare(IdpType type) {
        idpType = type;
        accessToken = "";
        idpId = "";
        IdpHelper.resetLoginAttemptCount();
    }

    public void prepareFacebookLogin() {
        prepare(IdpType.FACEBOOK);
    }

    public void prepareLineLogin() {
        prepare(IdpType.LINE);
    }

    public void prepareWeChatLogin() {
        prepare(IdpType.WECHAT);
    }

    public void prepareWeiboLogin() {
        prepare(IdpType.WEIBO);
    }

    public IdpType getIdpType() {
        return idpType;
    }

    public void setIdpType(IdpType idpType) {
        this.idpType = idpType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdpId() {
        return idpId;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }
}
