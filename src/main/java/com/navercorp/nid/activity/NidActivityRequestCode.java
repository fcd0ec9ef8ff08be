package com.navercorp.nid.activity;

/** Request codes with which the SDK's screens start one another for a result. */
public class NidActivityRequestCode {
    public static final int SIGN_IN = 1000;
    public static final int idpLogin = 1001;
}
