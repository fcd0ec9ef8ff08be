/*
 * Holds the per-build push identifiers, picked through NDriveConfig: naver values first, then NW,
 * and the NCS values for any other build.
 */
package com.naver.android.ndrive.push;

import com.naver.android.ndrive.core.NDriveConfig;

public class NPushConstants {

    public static final String GCM_PROJECT_ID_NAVER = "YOUR_GCM_PROJECT_ID";
    public static final String NNI_SERVICE_NAME_NAVER = "ndrive";

    public static final String GCM_PROJECT_ID_NAVER_WORKS = "";
    public static final String NNI_SERVICE_NAME_NAVER_WORKS = "wedrive";

    public static final String GCM_PROJECT_ID_NCS = "";
    public static final String NNI_SERVICE_NAME_NCS = "officedrive";


    /**
     * Supplies the service name that registerNNI passes to NPushMessaging.register.
     */
    public static final String getNNIServiceName() {
        return NDriveConfig.isNaver() ? NNI_SERVICE_NAME_NAVER : NDriveConfig.isNW() ? NNI_SERVICE_NAME_NAVER_WORKS : NNI_SERVICE_NAME_NCS;
    }

    public static final String getGCMProjectId() {
        return NDriveConfig.isNaver() ? GCM_PROJECT_ID_NAVER : NDriveConfig.isNW() ? GCM_PROJECT_ID_NAVER_WORKS : GCM_PROJECT_ID_NCS;
    }
}
