/*
 * Sorts the filter groups of an auto-complete reply into lists the caller owns, by category. Each
 * fill method first checks that the result code inherited from BaseNPhotoResult is zero. It then
 * walks the filter groups in resultvalue and matches their names case-insensitively. On any other
 * code, the target list is left as it was. The methods only append, so calling one twice with the
 * same list adds the same entries twice.
 */
package com.naver.android.ndrive.data.model.filter;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AutoCompleteResponse extends BaseNPhotoResult {
    /**
     * The fill methods read this without checking it, once the result code is zero, so a
     * successful reply must carry it.
     */
    ResultValue resultvalue;

    public class ResultValue {
        List<Filters> filters;

        public List<Filters> getFilters() {
            return filters;
        }
    }

    /**
     * Appends the values of each group named "person", in any case, as the same objects.
     */
    public void fillPersonList(List<FilterValue> personList) {
        if (getResultCode() == 0) {
            for (Filters filters : resultvalue.getFilters()) {
                if (StringUtils.equalsIgnoreCase(filters.getFilterName(), "person")) {
                    personList.addAll(filters.values);
                }
            }
        }
    }

    /**
     * Merges the five theme groups into one list. Each value's name is overwritten with its
     * group's name as the reply spells it, for example "smile". Because FilterValue compares by
     * value and name, this also changes the value's equals and hashCode.
     */
    public void fillThemeList(List<FilterValue> themeList) {
        if (getResultCode() == 0) {
            for (Filters filters : resultvalue.getFilters()) {
                if (StringUtils.equalsIgnoreCase(filters.getFilterName(), "season")
                        || StringUtils.equalsIgnoreCase(filters.getFilterName(), "face")
                        || StringUtils.equalsIgnoreCase(filters.getFilterName(), "baby")
                        || StringUtils.equalsIgnoreCase(filters.getFilterName(), "deep")
                        || StringUtils.equalsIgnoreCase(filters.getFilterName(), "smile")) {
                    for (FilterValue filterValue : filters.values) {
                        filterValue.setName(filters.getFilterName());
                        themeList.add(filterValue);
                    }
                }
            }
        }
    }

    /**
     * Appends the values of each group named "pois", in any case.
     */
    public void fillPoiList(List<FilterValue> poiList) {
        if (getResultCode() == 0) {
            for (Filters filters : resultvalue.getFilters()) {
                if (StringUtils.equalsIgnoreCase(filters.getFilterName(), "pois")) {
                    poiList.addAll(filters.values);
                }
            }
        }
    }

    /**
     * Merges domestic and overseas geo groups into one list, in the order the reply lists them.
     */
    public void fillGeoList(List<FilterValue> geoList) {
        if (getResultCode() == 0) {
            for (Filters filters : resultvalue.getFilters()) {
                if (StringUtils.equalsIgnoreCase(filters.getFilterName(), "geoDomestic")
                        || StringUtils.equalsIgnoreCase(filters.getFilterName(), "geoOversea")) {
                    geoList.addAll(filters.values);
                }
            }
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
