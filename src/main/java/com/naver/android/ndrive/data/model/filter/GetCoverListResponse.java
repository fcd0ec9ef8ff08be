/*
 * Response body for a cover list request. It adds to the base result fields a resultvalue that
 * holds the CoverInfo entries and a cover string, each returned as stored.
 */
package com.naver.android.ndrive.data.model.filter;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetCoverListResponse extends BaseNPhotoResult {
    ResultValue resultvalue;

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {
        List<CoverInfo> coverList;
        String cover;

        public List<CoverInfo> getCoverList() {
            return coverList;
        }

        public String getCover() {
            return cover;
        }
    }
}
