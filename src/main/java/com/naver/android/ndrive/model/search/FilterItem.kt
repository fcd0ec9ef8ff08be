/*
 * Models one parcelable search filter or suggestion whose type string drives all its behaviour, in
 * either an older camel-case spelling or a newer upper-case spelling. The isType predicates group
 * those spellings into categories, getFilterTypeTitleResId picks a title resource from them, and
 * getSearchType and filter map the type onto one spelling. On construction, init fills a cropped
 * photo thumbnail URL from fileIdx when none was given and the item is not a person, and
 * capitalises the first letter of a theme or vision-tag description. Equality depends on type,
 * value and date range only.
 */
package com.naver.android.ndrive.model.search

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.nhn.android.ndrive.R
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
class FilterItem(
    var fileType: Array<String> = emptyArray(),
    var mediaType: Array<String> = emptyArray(),
    var type: String = "",
    var value: String = "",
    var fileIdx: Long = 0,
    var recommendType: String = "",
    var description: String? = null,
    var thumbnailUrl: String? = null,
    var count: Int = 0,
    var updateDate: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var latitude: Double? = null,
    var longitude: Double? = null,
    var childFilterItems: ArrayList<FilterItem> = arrayListOf(),
    var screenshot: Boolean? = null
) : Parcelable {
    /**
     * Only the upper-case vision tag and theme spellings are rewritten to lowercase, so
     * 'VISION_TAG' gives 'visionTag'. Any other type passes through unchanged, so 'PERSON' stays
     * 'PERSON'.
     */
    val filter: String get() {
        return when (type) {
            "VISION_TAG" -> {
                "visionTag"
            }

            "THEME" -> {
                "theme"
            }

            else -> {
                this.type
            }
        }
    }

    fun isTypeTheme(): Boolean {
        // True for either spelling of vision tag or theme, so 'visionTag' counts as a theme here.
        return isTypeVisionTag() || isTypeThemeOnly()
    }

    fun isTypePerson(): Boolean {
        return type in arrayOf("person", "PERSON")
    }

    fun isTypeOnlyPerson(): Boolean {
        return type in arrayOf("onlyPerson", "onlyThem")
    }

    fun isTypeTourAlbum(): Boolean {
        return type == "tour"
    }

    fun isTypeVisionTag(): Boolean {
        return type in arrayOf("visionTag", "VISION_TAG")
    }

    fun isTypeThemeOnly(): Boolean {
        return type in arrayOf("theme", "THEME")
    }

    fun isTypeThemeOrPerson(): Boolean {
        return isTypeTheme() || isTypePerson()
    }

    fun isTypeLocation(): Boolean {
        // Accepts both the camel-case and upper-case spellings of all three location scopes.
        return type in arrayOf(
            "locationDomestic", "locationOverseas", "locationAll",
            "LOCATION_DOMESTIC", "LOCATION_OVERSEAS", "LOCATION_ALL"
        )
    }

    /**
     * Checks run in order and the first match wins. A type matching none of them, such as
     * 'exifDate', falls to the theme title.
     */
    fun getFilterTypeTitleResId(): Int {
        return when {
            isTypeLocation() -> R.string.location
            isTypePerson() -> R.string.people
            isTypeStoryAlbum() -> R.string.special_moment // 추천 앨범
            isTypeStoryAnimation() -> R.string.animation
            isTypeAlbum() -> R.string.album
            else -> R.string.theme
        }
    }

    fun isTypeAlbum(): Boolean {
        return isTypeStoryAlbum() || isTypeMyAlbum()
    }

    fun isTypeStoryAlbum(): Boolean {
        return type in arrayOf("event", "recommend")
    }

    fun isTypeMyAlbum(): Boolean {
        // 'tour' also satisfies isTypeTourAlbum, so a tour item counts as both.
        return type in arrayOf("my", "tour")
    }

    fun isTypeStoryAnimation(): Boolean {
        return type == "animation"
    }

    fun isTypeExifDate(): Boolean {
        return type == "exifDate"
    }

    /**
     * Covers location, person and theme or vision-tag items. Albums, animations and exifDate are
     * excluded.
     */
    fun isTypeAll(): Boolean {
        return isTypeLocation() || isTypePerson() || isTypeTheme()
    }

    /**
     * A null description and an empty one both count as empty.
     */
    fun isDescriptionNotEmpty(): Boolean {
        return !this.description.isNullOrEmpty()
    }

    /**
     * Maps old and new spellings to the upper-case form. For example, 'locationDomestic' gives
     * 'LOCATION_DOMESTIC' and 'event' gives 'STORY_ALBUM'. Upper-case values already in that form
     * return unchanged. Any unlisted type, including 'theme', 'onlyPerson' or 'exifDate', yields
     * 'THEME'.
     */
    fun getSearchType(): String {
        return when (type) {
            "VISION_TAG" -> {
                "VISION_TAG"
            }

            // Location 기본 통합
            "LOCATION_ALL" -> { // new 위치
                "LOCATION_ALL"
            }
            "locationAll" -> { // 위치
                "LOCATION_ALL"
            }

            // Location 국내
            "LOCATION_DOMESTIC" -> { //new 국내
                "LOCATION_DOMESTIC"
            }
            "locationDomestic" -> { // 국내
                "LOCATION_DOMESTIC"
            }

            // Location 해외
            "LOCATION_OVERSEAS" -> { // new 해외
                "LOCATION_OVERSEAS"
            }
            "locationOverseas" -> { // 해외
                "LOCATION_OVERSEAS"
            }

            // 사물 typeTheme
            "animation" -> {
                "ANIMATION_ALBUM"
            }
            "visionTag" -> { // 사물
                "VISION_TAG"
            }

            // 인물
            "person" -> {
                "PERSON"
            }

            // 추천 앨범
            "event", "recommend" -> {
                "STORY_ALBUM"
            }
            "my", "tour" -> {
                "ALBUM"
            }

            // To-be
            // 인물
            "PERSON",
            // 앨범
            "ALBUM",
            // 추천 앨범
            "STORY_ALBUM",
            // 동영상
            "ANIMATION_ALBUM" -> {
                type
            }

            else -> "THEME"
        }
    }

    /**
     * Only the upper-case album spellings count, so 'my' or 'event' return false.
     */
    fun isRecentKeywordTypeAlbum(): Boolean {
        return type in arrayOf("ALBUM", "STORY_ALBUM", "ANIMATION_ALBUM") // Album
    }

    /**
     * Equality and hashCode both use type, value, startDate and endDate.
     */
    override fun equals(other: Any?): Boolean {
        // FilterItems match on type, value, startDate and endDate, ignoring count, coordinates and
        // children. Any other object goes to Any.equals.
        return if (other is FilterItem) {
            other.type == type && other.value == value && other.startDate == startDate && other.endDate == endDate
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Folds the four equality fields with a 31 multiplier, so items equal under equals get
        // equal hashes.
        return ((type.hashCode() * 31 + value.hashCode()) * 31 + startDate.hashCode()) * 31 + endDate.hashCode()
    }

    /**
     * Runs after the constructor parameters are assigned, so it sees the passed values. Later
     * changes to type or fileIdx do not recompute these derived values.
     */
    init {
        // StoryItem
        if (fileIdx != 0L && thumbnailUrl == null && !isTypePerson()) {
            // Builds a 600x450 crop URL only when a file index is set and no URL was supplied.
            // Person items keep a null URL.
            thumbnailUrl = ThumbnailUrl.buildPhotoUrl(fileIdx, null, null, ThumbnailType.TYPE_CROP_600_450).toString()
        }

        // DetailItem
        if (isTypeTheme()) {
            // Upper-cases only the first character using English rules, so 'beach' becomes
            // 'Beach'. A null description stays null and an empty one stays empty.
            this.description = description?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.ENGLISH
                ) else it.toString()
            }
        }
    }
}
