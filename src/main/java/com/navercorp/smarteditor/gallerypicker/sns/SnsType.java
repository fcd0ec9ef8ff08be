/*
 * Lists the photo sources, each with the provider name sent to the server and a string resource
 * for its label. Both cloud entries share the provider name "cloud", so only the enum constant
 * tells photo from video.
 */
package com.navercorp.smarteditor.gallerypicker.sns;

import androidx.annotation.StringRes;

import com.navercorp.smarteditor.gallerypicker.R;

public enum SnsType {
    NCLOUD_PHOTO("cloud", R.string.gp_common_ncloud),
    NCLOUD_VIDEO("cloud", R.string.gp_common_ncloud),
    FACEBOOK ("facebook", R.string.gp_common_facebook),
    INSTAGRAM("instagram", R.string.gp_common_instagram);

    public final String providerName;
    @StringRes
    public final int stringId;

    SnsType(String providerName, @StringRes int stringId) {
        this.providerName = providerName;
        this.stringId = stringId;
    }
}
