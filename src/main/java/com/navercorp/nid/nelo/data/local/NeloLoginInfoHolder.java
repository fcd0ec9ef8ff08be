/*
 * Holds an optional source of login info for log reports and names the default log project.
 */
package com.navercorp.nid.nelo.data.local;

import com.navercorp.nid.nelo.NeloProject;
import com.navercorp.nid.nelo.base.LoginInfoService;

public final class NeloLoginInfoHolder {
    public final LoginInfoService loginInfoService;

    public NeloLoginInfoHolder(LoginInfoService loginInfoService) {
        this.loginInfoService = loginInfoService;
    }

    /**
     * The field and getDefaultProject both give NID_SDK_ANDROID_REAL.
     */
    public static final NeloProject defaultProject = NeloProject.NID_SDK_ANDROID_REAL;

    public static NeloProject getDefaultProject() {
        return NeloProject.NID_SDK_ANDROID_REAL;
    }

    public final String getLoginIdNo() {
        LoginInfoService service = this.loginInfoService;
        if (service != null) {
            String idNo = service.idNo();
            if (idNo != null) {
                return idNo;
            }
        }
        // Returns the text "null" rather than a null reference when there is no service or no ID
        // number, so the result is never null.
        return "null";
    }
}
