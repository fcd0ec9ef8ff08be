/*
 * Turns a list of selected search filter items into the parameters for a photo search, one field
 * per filter kind. The constructor makes a separate pass over the list for each kind. File type,
 * media type and screenshot take the first item that sets them; person, theme and vision-tag
 * filters collect every matching value; location keeps one chosen value; the date range comes from
 * the first EXIF-date item. A null list leaves every field null and hasOnlyPerson false. A
 * non-null list with no matches gives empty lists for the collected kinds. All fields are final
 * and set once here.
 */
package com.naver.android.ndrive.ui.search.result;

import android.util.Pair;

import androidx.compose.runtime.internal.StabilityInferred;

import com.naver.android.ndrive.model.search.FilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PhotoSearchFilterParameterInfo {
    public static final int $stable = 8;

    /**
     * Two entries, start then end date, or null when no EXIF-date item is present.
     */
    @Nullable
    private final String[] exifDate;

    @Nullable
    private final List<Long> visionTag;

    @Nullable
    private final List<Long> personAND;

    @Nullable
    private final List<String> themeAND;

    @Nullable
    private final String location;

    @Nullable
    private final String[] fileType;

    @Nullable
    private final String[] mediaType;

    @Nullable
    private final Boolean screenshot;

    /**
     * True only when some item reports isTypeOnlyPerson; it decides whether faceCount is set.
     */
    private final boolean hasOnlyPerson;

    @Nullable
    private final Integer faceCount;

    public PhotoSearchFilterParameterInfo(@Nullable List<FilterItem> list) {
        FilterItem firstMatch;
        Object firstWithFileType;
        Object firstWithMediaType;
        Object firstWithScreenshot;
        Object firstOnlyPerson;
        List personIds;
        List themeValues;
        List personItems;
        List themeItems;
        List visionTagItems;
        List visionTagIds;
        String selectedLocation;
        List locationItems;
        String[] exifDateRange;
        String[] dates;
        // Items whose file-type array is empty are skipped, so the first item with at least one
        // file type supplies the whole array and later ones are ignored.
        if (list != null) {
            Iterator<FilterItem> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    firstWithFileType = null;
                    break;
                } else {
                    firstWithFileType = iterator.next();
                    if (!(((FilterItem) firstWithFileType).getFileType().length == 0)) {
                        break;
                    }
                }
            }
            firstMatch = (FilterItem) firstWithFileType;
        } else {
            firstMatch = null;
        }
        String[] fileType = firstMatch != null ? firstMatch.getFileType() : null;
        this.fileType = fileType;
        // Same first-non-empty rule as for file types, applied to media types.
        if (list != null) {
            Iterator<FilterItem> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    firstWithMediaType = null;
                    break;
                } else {
                    firstWithMediaType = iterator.next();
                    if (!(((FilterItem) firstWithMediaType).getMediaType().length == 0)) {
                        break;
                    }
                }
            }
            firstMatch = (FilterItem) firstWithMediaType;
        } else {
            firstMatch = null;
        }
        String[] mediaType = firstMatch != null ? firstMatch.getMediaType() : null;
        this.mediaType = mediaType;
        // Takes the first item whose screenshot flag is non-null; a false flag counts as set and
        // ends the search.
        if (list != null) {
            Iterator<FilterItem> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    firstWithScreenshot = null;
                    break;
                } else {
                    firstWithScreenshot = iterator.next();
                    if (((FilterItem) firstWithScreenshot).getScreenshot() != null) {
                        break;
                    }
                }
            }
            firstMatch = (FilterItem) firstWithScreenshot;
        } else {
            firstMatch = null;
        }
        Boolean screenshot = firstMatch != null ? firstMatch.getScreenshot() : null;
        this.screenshot = screenshot;
        // Each person item's value is parsed as a decimal long, in list order; a value that is not
        // a number throws NumberFormatException and construction fails.
        if (list != null) {
            personItems = new ArrayList();
            Iterator<FilterItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((FilterItem) next).isTypePerson()) {
                    personItems.add(next);
                }
            }
            personIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(personItems, 10));
            Iterator filteredIterator = personItems.iterator();
            while (filteredIterator.hasNext()) {
                personIds.add(Long.valueOf(Long.parseLong(((FilterItem) filteredIterator.next()).getValue())));
            }
        } else {
            personIds = null;
        }
        this.personAND = personIds;
        // Theme values are kept as raw strings, unlike person and vision-tag ids.
        if (list != null) {
            themeItems = new ArrayList();
            Iterator<FilterItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((FilterItem) next).isTypeThemeOnly()) {
                    themeItems.add(next);
                }
            }
            themeValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(themeItems, 10));
            Iterator filteredIterator = themeItems.iterator();
            while (filteredIterator.hasNext()) {
                themeValues.add(((FilterItem) filteredIterator.next()).getValue());
            }
        } else {
            themeValues = null;
        }
        this.themeAND = themeValues;
        // Vision tags follow the person rule: each value is parsed to a long, with the same
        // exception on non-numeric text.
        if (list != null) {
            visionTagItems = new ArrayList();
            Iterator<FilterItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((FilterItem) next).isTypeVisionTag()) {
                    visionTagItems.add(next);
                }
            }
            visionTagIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(visionTagItems, 10));
            Iterator filteredIterator = visionTagItems.iterator();
            while (filteredIterator.hasNext()) {
                visionTagIds.add(Long.valueOf(Long.parseLong(((FilterItem) filteredIterator.next()).getValue())));
            }
        } else {
            visionTagIds = null;
        }
        this.visionTag = visionTagIds;
        // All location items are gathered first and then reduced to a single value by
        // selectLocation, which gives null when there are none.
        if (list != null) {
            locationItems = new ArrayList();
            Iterator<FilterItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((FilterItem) next).isTypeLocation()) {
                    locationItems.add(next);
                }
            }
            selectedLocation = selectLocation(locationItems);
        } else {
            selectedLocation = null;
        }
        this.location = selectedLocation;
        if (list != null) {
            ArrayList exifItems = new ArrayList();
            Iterator<FilterItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((FilterItem) next).isTypeExifDate()) {
                    exifItems.add(next);
                }
            }
            ArrayList exifItemList = new ArrayList(CollectionsKt.collectionSizeOrDefault(exifItems, 10));
            Iterator filteredIterator = exifItems.iterator();
            while (filteredIterator.hasNext()) {
                exifItemList.add((FilterItem) filteredIterator.next());
            }
            // Only the first EXIF-date item counts: both the start and the end come from it, and
            // later EXIF-date items are ignored.
            if (!exifItemList.isEmpty()) {
                dates = new String[2];
                dates[0] = ((FilterItem) CollectionsKt.first((List) exifItemList)).getStartDate();
                dates[1] = ((FilterItem) CollectionsKt.first((List) exifItemList)).getEndDate();
            } else {
                dates = null;
            }
            exifDateRange = dates;
        } else {
            exifDateRange = null;
        }
        this.exifDate = exifDateRange;
        // A null or empty list gives false at once, without searching.
        if (list == null || list.isEmpty()) {
            this.hasOnlyPerson = false;
        } else {
            if (list != null) {
                Iterator<FilterItem> iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        firstOnlyPerson = null;
                        break;
                    } else {
                        firstOnlyPerson = iterator.next();
                        if (((FilterItem) firstOnlyPerson).isTypeOnlyPerson()) {
                            break;
                        }
                    }
                }
                firstMatch = (FilterItem) firstOnlyPerson;
            } else {
                firstMatch = null;
            }
            this.hasOnlyPerson = firstMatch != null;
        }
        // Set only when hasOnlyPerson holds, as the number of person ids: two person filters plus
        // an only-person item give 2. Without the only-person item it stays null even if person
        // filters exist.
        this.faceCount = this.hasOnlyPerson ? personAND != null ? Integer.valueOf(personAND.size()) : null : null;
    }

    // Picks the location filter with the most '|' separated parts; a value without separators replaces a tie at zero.
    private final String selectLocation(List<FilterItem> list) {
        // Starts with count 0 and no item, so an empty list returns null.
        Pair pair = new Pair(0, null);
        if (list != null) {
            for (FilterItem filterItem : list) {
                String value = filterItem.getValue();
                int length = value.length();
                int separatorCount = 0;
                for (int i = 0; i < length; i++) {
                    if (value.charAt(i) == '|') {
                        separatorCount++;
                    }
                }
                // Strictly greater, so among values with equal nonzero counts the earliest wins:
                // for "a", "b|c", "d|e" the result is "b|c".
                if (((Number) pair.first).intValue() < separatorCount) {
                    pair = new Pair(Integer.valueOf(separatorCount), filterItem);
                } else if (separatorCount == 0 && ((Number) pair.first).intValue() == 0) {
                    pair = new Pair(0, filterItem);
                }
            }
        }
        FilterItem selected = (FilterItem) pair.second;
        if (selected != null) {
            return selected.getValue();
        }
        return null;
    }

    /**
     * Returns the stored array itself rather than a copy, as do the other array getters.
     */
    public final String @Nullable [] getExifDate() {
        return this.exifDate;
    }

    @Nullable
    public final Integer getFaceCount() {
        return this.faceCount;
    }

    public final String @Nullable [] getFileType() {
        return this.fileType;
    }

    public final boolean getHasOnlyPerson() {
        return this.hasOnlyPerson;
    }

    @Nullable
    public final String getLocation() {
        return this.location;
    }

    public final String @Nullable [] getMediaType() {
        return this.mediaType;
    }

    /**
     * Empty rather than null when the input list is non-null but has no person items.
     */
    @Nullable
    public final List<Long> getPersonAND() {
        return this.personAND;
    }

    @Nullable
    public final Boolean getScreenshot() {
        return this.screenshot;
    }

    @Nullable
    public final List<String> getThemeAND() {
        return this.themeAND;
    }

    @Nullable
    public final List<Long> getVisionTag() {
        return this.visionTag;
    }
}
