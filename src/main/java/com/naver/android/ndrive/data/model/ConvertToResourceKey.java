/*
 * Cloud API response that adds a nested result object, holding a resource key, to the inherited
 * code and message.
 */
package com.naver.android.ndrive.data.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ConvertToResourceKey extends BaseCloudApiResult {
    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ConvertToResourceKey.
     */
    public class ResultValue {
        public String resourceKey;

        public String getResourceKey() {
            return resourceKey;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
