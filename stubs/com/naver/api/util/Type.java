// Stand-in for the URL-signing library's key type (com.naver.api.util.Type), which no registry
// serves: how the key given to MACManager.initialize(Type, String) is written.
package com.naver.api.util;

public enum Type {
    /** The key as Base64 text. */
    KEY,
    /** A path to a file that holds the key's bytes. */
    FILE
}
