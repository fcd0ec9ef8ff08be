/*
 * Response body for a filter list request: the base result plus a resultvalue with a total count,
 * the filter groups and a searched geo box string. Unlike AutoCompleteResponse, it does no sorting
 * itself; callers read the groups through getResultvalue.
 */
package com.naver.android.ndrive.data.model.filter;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetFilterListResponse extends BaseNPhotoResult {
    ResultValue resultvalue;

    public class ResultValue {
        int totalCount;
        List<Filters> filters;
        String searchedGeoBox;

        public int getTotalCount() {
            return totalCount;
        }

        public List<Filters> getFilters() {
            return filters;
        }

        public String getSearchedGeoBox() {
            return searchedGeoBox;
        }
    }

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
