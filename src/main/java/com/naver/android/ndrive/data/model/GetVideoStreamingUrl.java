/*
 * Wraps a cloud API response that lists video streaming URLs, each tagged with a profile string,
 * along with an encode result, a limit size and related values. Every getter returns null or 0
 * when the result or the URL list is missing. Otherwise the lowest or highest profile is chosen by
 * the number taken from the digits in each profile string.
 */
package com.naver.android.ndrive.data.model;

import com.naver.android.ndrive.utils.lang3.StringUtilsEx;

import java.util.ArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

@SuppressWarnings("unused") public class GetVideoStreamingUrl extends BaseCloudApiResult {
    /**
     * One streaming entry. The outer class reads its private fields directly, which Java allows
     * for inner classes.
     */
    public class URL {
        private String profile;
        private String streamingUrl;
    }

    public class ResultValue {
        private String encodeResult;
        private String type;
        private String model;
        private long limitSize;
        private ArrayList<URL> streamingUrls;


        @Override public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    public String getEncodeResult() {
        if (result == null) {
            return null;
        }
        return result.encodeResult;
    }

    /**
     * Returns 0 instead of failing when no result was parsed.
     */
    public long getLimitSize() {
        if (result != null) {
            return result.limitSize;
        }
        return 0;
    }

    /**
     * Scans every entry and keeps the index of the smallest profile number. The strict comparison
     * keeps the first entry on ties.
     */
    public String getLowResolutionUrl() {
        if (result != null && CollectionUtils.isNotEmpty(result.streamingUrls)) {
            int tmpIndex = 0;
            int minValue = Integer.MAX_VALUE;
            for (int i = 0; i < result.streamingUrls.size(); i++) {
                // NumberUtils.toInt yields 0 when the digit string is empty or is not an int, so
                // such a profile counts as 0 and wins the minimum. Example: numbers 720, 360 and
                // 1080 select index 1.
                int strLength = NumberUtils.toInt(StringUtilsEx.getDigits(result.streamingUrls.get(i).profile));
                if (minValue > strLength) {
                    minValue = strLength;
                    tmpIndex = i;
                }
            }
            return result.streamingUrls.get(tmpIndex).streamingUrl;
        }
        return null;
    }

    /**
     * Runs the same scan as getLowResolutionUrl but returns the number itself. A result of 0 means
     * either that there is no list or that the smallest profile had no usable digits.
     */
    public int getLowResolutionProfile() {
        if (result != null && CollectionUtils.isNotEmpty(result.streamingUrls)) {
            int minValue = Integer.MAX_VALUE;
            for (int i = 0; i < result.streamingUrls.size(); i++) {
                int strLength = NumberUtils.toInt(StringUtilsEx.getDigits(result.streamingUrls.get(i).profile));
                if (minValue > strLength) {
                    minValue = strLength;
                }
            }
            return minValue;
        }
        return 0;
    }

    public String getHighResolutionUrl() {
        if (result != null && CollectionUtils.isNotEmpty(result.streamingUrls)) {
            int tmpIndex = 0;
            // maxValue starts at 0 and the test is strict, so if no profile parses above 0 the
            // first entry's URL is returned. Ties keep the earlier entry.
            int maxValue = 0;
            for (int i = 0; i < result.streamingUrls.size(); i++) {
                int strLength = NumberUtils.toInt(StringUtilsEx.getDigits(result.streamingUrls.get(i).profile));
                if (maxValue < strLength) {
                    maxValue = strLength;
                    tmpIndex = i;
                }
            }
            return result.streamingUrls.get(tmpIndex).streamingUrl;
        }
        return null;
    }

    /**
     * Returns the largest parsed profile number, or 0 when none exceeds 0 or there is no list.
     */
    public int getHighResolutionProfile() {
        if (result != null && CollectionUtils.isNotEmpty(result.streamingUrls)) {
            int maxValue = 0;
            for (int i = 0; i < result.streamingUrls.size(); i++) {
                int strLength = NumberUtils.toInt(StringUtilsEx.getDigits(result.streamingUrls.get(i).profile));
                if (maxValue < strLength) {
                    maxValue = strLength;
                }
            }
            return maxValue;
        }
        return 0;
    }


    @Override public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
