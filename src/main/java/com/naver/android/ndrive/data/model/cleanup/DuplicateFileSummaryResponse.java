/*
 * Wraps the server reply that summarises duplicate files as a total size and count, read through
 * result's getters.
 */
package com.naver.android.ndrive.data.model.cleanup;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DuplicateFileSummaryResponse extends BaseCloudApiResult {
    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public class ResultValue {
        private long size;
        private long count;

        public long getSize() {
            return this.size;
        }

        public long getCount() {
            return this.count;
        }

        /**
         * Uses reflection to print every field of this inner object, i.e. size and count, in the
         * default ToStringBuilder style.
         */
        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
