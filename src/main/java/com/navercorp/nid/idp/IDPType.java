/*
 * Lists the supported identity providers, each carrying a lowercase name that toString returns and
 * fromString parses back.
 */
package com.navercorp.nid.idp;

import androidx.annotation.Keep;

@Keep
public enum IDPType {
    FACEBOOK("facebook"),
    LINE("line"),
    GOOGLE("google"),
    NONE("none");

    private String mIDPName;

    IDPType(String idp) {
        mIDPName = idp;
    }


    /**
     * Compares case-sensitively, so null, an unknown name or "Line" all give NONE rather than an
     * exception.
     */
    public static IDPType fromString(String type) {
        if (type != null) {
            for (IDPType idpType : IDPType.values()) {
                if (type.equals(idpType.mIDPName)) {
                    return idpType;
                }
            }
        }
        return NONE;
    }

    @Override
    public String toString() {
        return mIDPName;
    }
}
