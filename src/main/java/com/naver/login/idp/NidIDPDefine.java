package com.naver.login.idp;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in providers that the older sign-in screen offers (NLoginConfigurator adds them: 1
 * Facebook, 2 LINE, 3 Google, 4 and 5 the sample providers), the Facebook permissions asked for,
 * and the extras in which a provider's screen hands back its answer.
 */
public class NidIDPDefine {
    public static final String FACEBOOK_PUBLIC_PROFILE = "public_profile";
    public static final String FACEBOOK_USER_FRIENDS = "user_friends";

    public static final String EXTRA_IDP_TYPE = "idp_type";
    public static final String EXTRA_IDP_ID = "idp_id";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_TOKEN_SECRET = "token_secret";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    public static int IDP_COUNT = 0;
    public static int[] IDP_TYPES = new int[8];
    public static boolean IDP_ENABLED = true;
    public static List<String> readPermissions = new ArrayList<>();
}
