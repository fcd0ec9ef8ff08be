package com.naver.login.core.nclicks;

/**
 * The older SDK's click statistics (getInstance().send(code)); each code goes to the nid
 * generation's NidNClicks, which hands it to the delegate that the host registered.
 */
public class NidNClicks {
    private static final NidNClicks instance = new NidNClicks();

    public static NidNClicks getInstance() {
        return instance;
    }

    public boolean send(String code) {
        return com.navercorp.nid.nclicks.NidNClicks.INSTANCE.send(code);
    }
}
