/*
 * Base class for search result fetchers. It turns filter selections and a keyword into one query
 * map, and it keeps per-header counts of total and selected items. buildQueryParams flattens
 * allParams: list values become string lists, single pairs give their raw value, and the keyword
 * is added under keywordType. headerDataMap is shared by updateHeaderData, setChecked, removeItem,
 * clearCheckedItems and clearAll, so header totals and selection counts follow item changes.
 * removeItem also lowers the count of the matching date filter before the superclass removes the
 * item.
 */
package com.naver.android.ndrive.data.fetcher.search;

import android.net.Uri;
import android.util.Pair;

import com.naver.android.ndrive.api.ProxyRetrofitQueryMap;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.ViewerModel;
import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.photo.HeaderData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;

public abstract class SearchFilterItemFetcher<E> extends PropStatBaseItemFetcher<E> {
    /** query map field */
    public HashMap<Integer, MultiValueMap<String, Pair<String, Object>>> allParams  = new HashMap<>();
    protected String keyword;
    protected String keywordType;
    protected String fileType = "I";
    /**
     * LinkedHashMap keeps header ids in insertion order, and getHeaderDataList hands out this live
     * map itself.
     */
    Map<Long, HeaderData> headerDataMap = new LinkedHashMap<>();
    public List<FilterValue> dateFilterValues;

    /**
     * Added as personCd=and only when the "person" key carries more than one value.
     */
    final String personCdKey = "personCd";
    final String personOperator = "and";

    public String getFileType() {
        return fileType;
    }

    public SearchFilterItemFetcher() {
        super();
    }

    /**
     * Groups are merged into one flat map, so a key that appears in a later group replaces the
     * same key from an earlier one. Values that are neither a List nor a Pair are skipped.
     */
    private Map<String, Object> buildQueryParams() {
        final Map<String, Object> queryMap = new HashMap<>();

        boolean hasGeoKey = false;
        for (MultiValueMap<String, Pair<String, Object>> filterMap : allParams.values()) {
            for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
                final String key = entry.getKey();
                if (entry.getValue() instanceof List) {
                    final List<Pair<String, Object>> pairList = ((List<Pair<String, Object>>) entry.getValue());
                    final List<String> values = new ArrayList<>();
                    for (Pair<String, Object> item : pairList) {
                        if (item.second instanceof FilterValue) {
                            values.add(((FilterValue) item.second).getValue());
                        } else {
                            // A second value that is neither FilterValue nor String fails this
                            // cast with ClassCastException.
                            values.add((String) item.second);
                        }
                    }
                    queryMap.put(key, values);

                    // Example: person values [a, b] give person=[a, b] plus personCd=and, while a
                    // single person value adds no operator.
                    if (key.equals("person") && values.size() > 1) {
                        queryMap.put(personCdKey, personOperator);
                    }
                } else if (entry.getValue() instanceof Pair) {
                    final Pair<String, Object> pair = (Pair<String, Object>) entry.getValue();
                    queryMap.put(key, pair.second);
                }

                // Set for any "geo" entry, whatever its value type, so that the keyword step below
                // can see it.
                if (StringUtils.equals(key, "geo")) {
                    hasGeoKey = true;
                }
            }
        }

        // A null or empty keyword adds nothing to the query.
        if (StringUtils.isNotEmpty(keyword)) {
            // a geo keyword is skipped when a geo filter is already set
            if (StringUtils.equals(keywordType, "geo")) {
                if (!hasGeoKey) {
                    queryMap.put(keywordType, keyword);
                }
            } else {
                // put replaces, so a non-geo keyword overrides any filter entry under the same
                // key.
                queryMap.put(keywordType, keyword);
            }
        }

        return queryMap;
    }

    /**
     * Returns the stored HeaderData, or a new one, with its total raised by the filter's count; a
     * new instance is not put into headerDataMap here, so the caller must store it. Example:
     * stored total 3 and filter count 2 give total 5.
     */
    HeaderData updateHeaderData(long headerId, FilterValue filterValue) {
        final HeaderData headerData;

        if (headerDataMap.get(headerId) == null) {
            headerData = new HeaderData();
            headerData.setHeaderId(headerId);
        } else {
            headerData = headerDataMap.get(headerId);
        }

        headerData.setTotalCount(headerData.getTotalCount() + filterValue.getCount());
        return headerData;
    }

    public void setAllParams(HashMap<Integer, MultiValueMap<String, Pair<String, Object>>> allParams) {
        this.allParams = allParams;
    }

    public void setDateFilterValues(List<FilterValue> dateFilterValues) {
        this.dateFilterValues = dateFilterValues;
    }

    /**
     * query parameter object를 전달한다
     *
     * @return {@link ProxyRetrofitQueryMap}
     */
    ProxyRetrofitQueryMap toQueryMap() {
        // The map is rebuilt on each call, so changes made through the setters show up on the next
        // call.
        return new ProxyRetrofitQueryMap(buildQueryParams());
    }

    @Override
    protected void addPhotoItem(int pageNo, E propStat) {
        // Replaces any earlier viewer entry stored under the same page number.
        photoItems.put(pageNo, ViewerModel.from(propStat));
    }

    @Override
    public void clearAll() {
        // Header counts are cleared here, before the superclass state, so none outlive the items.
        headerDataMap.clear();
        super.clearAll();
    }

    @Override
    public void clearCheckedItems() {
        // Only selection counts are reset to 0; totals and header entries stay.
        for (Long headerId : headerDataMap.keySet()) {
            HeaderData headerData = headerDataMap.get(headerId);
            if (headerData != null) {
                headerData.setSelectedCount(0);
            }
        }

        super.clearCheckedItems();
    }

    public HeaderData getHeaderData(long headerId) {
        return headerDataMap.get(headerId);
    }

    public boolean isHeaderChecked(int position) {
        final long headerId = getHeaderId(position);
        final HeaderData headerData = getHeaderData(headerId);
        // Example: total 4 and selected 4 gives true. An unknown header reads as unchecked unless
        // every item is checked.
        return isAllChecked() || (headerData != null && headerData.getTotalCount() <= headerData.getSelectedCount());
    }

    public abstract int getDuration(int position);

    public Map<Long, HeaderData> getHeaderDataList() {
        return headerDataMap;
    }

    public abstract long getHeaderId(int position);

    public abstract long getHeaderId(Date creationDate);

    @Override
    public long getOwnerIdx(int position) {
        return ownerIdx;
    }

    public abstract String getPhotoDate(int position);

    @Override
    public String getResourceType(int position) {
        return "property";
    }

    public abstract String getFileType(int position);

    public abstract Uri getThumbnailUri(int position, ThumbnailType type);

    @Override
    public void removeItem(int position) {
        // The lookups run before super.removeItem so that they read the item being removed.
        final long headerId = getHeaderId(position);
        HeaderData headerData = getHeaderData(headerId);
        if (headerData != null) {
            headerData.decrementTotalCount();
            if (isChecked(position)) {
                headerData.decrementSelectCount();
            }

            // When a header's last item goes, its entry is dropped and getHeaderData returns null
            // for it.
            if (headerData.getTotalCount() == 0) {
                headerDataMap.remove(headerId);
            }
        }

        if (dateFilterValues != null) {
            for (FilterValue filterValue : dateFilterValues) {
                // Matching is by prefix of the photo date. The break stops at the first match,
                // which also ends the loop right after a removal from the list.
                if (StringUtils.startsWith(getPhotoDate(position), filterValue.getValue())) {
                    int newCount = filterValue.getCount() - 1;
                    // Example: count 1 becomes 0 and the value is removed; count 5 becomes 4 and
                    // the value stays.
                    if (newCount == 0) {
                        dateFilterValues.remove(filterValue);
                    } else {
                        filterValue.setCount(newCount);
                    }
                    break;
                }
            }
        }
        super.removeItem(position);
    }

    @Override
    public void setChecked(int position, boolean select) {
        super.setChecked(position, select);
        final long headerId = getHeaderId(position);
        final HeaderData headerData = getHeaderData(headerId);

        // The count moves by one per call, based only on the select flag.
        if (headerData != null) {
            if (select) {
                headerData.incrementSelectCount();
            } else {
                headerData.decrementSelectCount();
            }
        }
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void setKeywordType(String keywordType) {
        this.keywordType = keywordType;
    }
}
