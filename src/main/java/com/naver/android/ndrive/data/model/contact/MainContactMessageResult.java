package com.naver.android.ndrive.data.model.contact;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.util.List;

/**
 * One page of main.contacts: the contacts of the page and the total count, which tells whether another page is
 * to be requested.
 */
public class MainContactMessageResult {
    private int total;
    private List<ContactItem> addresses;

    public MainContactMessageResult() {
    }

    public int getTotal() {
        return total;
    }

    public List<ContactItem> getAddresses() {
        return addresses;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
