package com.naver.login.idp;

import java.util.Locale;

/** The sign-in providers of the older SDK, by the names that its screens and answers use. */
public enum IdpType {
    FACEBOOK("facebook"),
    LINE("line"),
    GOOGLE("google"),
    WECHAT("wechat"),
    WEIBO("weibo"),
    NONE("none");

    private final String name;

    IdpType(String name) {
        this.name = name;
    }

    /** Case is ignored; null or an unknown name gives NONE. */
    public static IdpType fromString(String type) {
        if (type != null) {
            for (IdpType idpType : values()) {
                if (idpType.name.equals(type.trim().toLowerCase(Locale.ROOT))) {
                    return idpType;
                }
            }
        }
        return NONE;
    }

    /** The nid generation's provider of the same name (NONE for those it doesn't know). */
    public com.navercorp.nid.idp.IDPType toNid() {
        return com.navercorp.nid.idp.IDPType.fromString(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
