/*
 * Wraps one result page. The result field has no setter and starts null, so getResult() returns
 * null until it is filled; toString prints it by reflection.
 */
package com.naver.android.ndrive.data.model.contact;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * main.contacts 응답의 message: its result holds one page of contacts.
 */
public class MainContactMessage {
    private MainContactMessageResult result;

    public MainContactMessage() {
    }

    public MainContactMessageResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
