package com.naver.android.ndrive.data.model.contact;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The message of a MainContact response: its result holds one page of the user's contacts.
 */
public class MainContactMessage {
    private MainContactMessageResult result;

    public MainContactMessageResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
