package com.naver.android.ndrive.data.model.contact;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

import java.util.List;

/**
 * One page of contacts (addresses) and the count of all of them (total), which tells the caller
 * whether to request the next page.
 */
public class MainContactMessageResult {
    private List<ContactItem> addresses;
    private int total;

    public List<ContactItem> getAddresses() {
        return addresses;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
