/*
 * Drives the LUT filter submenu: it builds the list of rows, tracks which row is selected, and
 * applies, removes or re-tunes the matching filter on the main presenter's focused image. The
 * list, the favorites map and the current filter model are three pieces of shared state that every
 * operation keeps in step. Favorites and the filter order are stored through ImageEditorPreference
 * as Gson JSON and read back when the list is rebuilt. A typical path is
 * createNewLutFilterSubMenuItems, then initializeView, then onFilterSelected or onFilterUpdated as
 * the user acts, with cacheCurrentFilterValue and rollbackFilter as a snapshot/restore pair.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.navercorp.android.smarteditorextends.imageeditor.common.ImageEditorPreference
import com.navercorp.android.smarteditorextends.imageeditor.configs.Logger
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel.FilterType
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxLutFilterBaseModel
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter
import com.navercorp.android.smarteditorextends.imageeditor.utils.firstIndexOf
import com.navercorp.android.smarteditorextends.imageeditor.utils.lastIndexOf
import com.navercorp.android.smarteditorextends.imageeditor.utils.removeMatch
import io.reactivex.Observable
import kotlin.math.max

class LutFilterSubMenuPresenter(
    private val view: LutFilterSubMenuContract.View,
    private val mainPresenter: MainPresenter
) : LutFilterSubMenuContract.Presenter {

    private companion object {
        /**
         * Log tag used by the error logs in onFilterSelectedInternal.
         */
        const val TAG = ">>"
    }

    /**
     * mSubMenuItems
     * - Data set of LUT filter submenu list: the original item, favorite LUTs, a divider, LUT filters and the setting item.
     * - Favorite items are placed right after the original item, at the top of the submenu list.
     */
    private val mSubMenuItems: MutableList<LutFilterSubMenuItem> = mutableListOf()

    /**
     * mFavorites
     * - LUTs which is once added to the favorites should have it's intensity value mapped on.
     * - After the intensity bar gets updated, current favorite intensity map will be written on the storage. -> maybeCommitFavoriteLutIntensity()
     */
    private var mFavorites: LinkedHashMap<LutType, LutFilterSubMenuItem> = linkedMapOf()

    /**
     * mCurrentFilterModel
     * - Filter model instance representing the current applied filter onto the drawing canvas.
     * - This value should be always same with the current applied filter.
     */
    private var mCurrentFilterModel: VfxLutFilterBaseModel? = null

    /**
     * currentSelectedItem
     * - LutFilterSubMenuItem which is currently selected in the submenu list.
     * - This value will be always not null.
     */
    override fun getCurrentSelectedItem(): LutFilterSubMenuItem = currentSelectedItem

    /**
     * Has no initializer, so init must assign it before anything reads it; it is later replaced by
     * list rows or, in loadCurrentFilterFromImage, by a fresh item that is not in mSubMenuItems.
     */
    private var currentSelectedItem: LutFilterSubMenuItem
        @JvmName("selectedSubMenuItem") get

    /* To add any code below in init, please check for every possible nullability */
    init {
        // Assigned before the presenter is handed to the view, so the non-null getter already has
        // a value once the view holds this presenter.
        currentSelectedItem = LutFilterSubMenuItem.createOriginalFilterItem()
        currentSelectedItem.isSelected = true
        view.setSubMenuPresenter(this)
        // Snapshots the applied filters at construction so that rollbackFilter can return to them;
        // this does nothing while no image is focused.
        cacheCurrentFilterValue()
    }

    /**
     * Pushes the applied model into the view: intensity bar, favorite check, selected row, and the
     * image's per-LUT cache of the regular intensity. It does nothing when no LUT-based filter is
     * applied.
     */
    private fun updateCurrentFilterView() {
        val currentFilter = mCurrentFilterModel ?: return
        val isFavorite = currentFilter.isAppliedFromFavorite
        view.showIntensityBar(currentFilter.getIntensityPercentage(isFavorite))
        view.setFavoriteCheck(isFavorite)
        // Swaps currentSelectedItem for the matching list row, because loadCurrentFilterFromImage
        // builds a new item that is not in the list.
        selectAppliedFilter(isFavorite)
        cacheIntensityForFilter(mCurrentFilterModel!!.lutType, mCurrentFilterModel!!.intensityPercentage, false)
    }

    /**
     * Requires mCurrentFilterModel to be non-null; onFilterUpdated checks this. A favorite row
     * writes the separate favorite intensity and is not cached per LUT, while a regular row writes
     * and caches the normal intensity.
     */
    private fun applyIntensityToFocusedImage(percentage: Int) {
        val focusedImage = mainPresenter.focusedImage ?: return
        mCurrentFilterModel!!.isAppliedFromFavorite = currentSelectedItem.isFavorite
        if (currentSelectedItem.isFavorite) {
            mCurrentFilterModel!!.favoriteIntensityPercentage = percentage
        } else {
            mCurrentFilterModel!!.intensityPercentage = percentage
            cacheIntensityForFilter(mCurrentFilterModel!!.lutType, percentage, false)
        }
        focusedImage.applyVfxFilter(mCurrentFilterModel!!)
    }

    /**
     * Copies the stored favorite intensity into the model and the image cache, then rewrites
     * storage. It does nothing unless a model exists, the selected row is a favorite, and its LUT
     * is in mFavorites.
     */
    private fun restoreFavoriteIntensity() {
        val lutType = currentSelectedItem.lutType
        if (mCurrentFilterModel == null || !currentSelectedItem.isFavorite || !mFavorites.containsKey(lutType)) {
            return
        }
        val favorite = mFavorites[lutType]!!
        mCurrentFilterModel!!.favoriteIntensityPercentage = favorite.intensity
        cacheIntensityForFilter(lutType, favorite.intensity, true)
        commitCurrentFavoriteLuts()
    }

    private fun cacheIntensityForFilter(lutType: LutType, percentage: Int, isFavorite: Boolean) {
        val focusedImage = mainPresenter.focusedImage ?: return
        focusedImage.cacheIntensityBy(lutType, percentage, isFavorite)
    }

    /**
     * Removes a filter only when it is present, so it can be called for every filter type without
     * checking first.
     */
    private fun removeFilterIfApplied(filterType: FilterType) {
        val focusedImage = mainPresenter.focusedImage ?: return
        if (focusedImage.isFilterApplied(filterType)) {
            focusedImage.removeVfxFilter(filterType)
        }
    }

    /**
     * Takes the applied LUT-based model from the focused image, checking in a fixed order:
     * look-up, then bokeh, then film. The first type found wins, and the result is null when none
     * is applied.
     */
    private fun loadCurrentFilterFromImage() {
        val focusedImage = mainPresenter.focusedImage ?: return
        mCurrentFilterModel = when {
            focusedImage.isFilterApplied(FilterType.LOOK_UP_FILTER) -> {
                focusedImage.valueOf(FilterType.LOOK_UP_FILTER) as VfxLutFilterBaseModel
            }
            focusedImage.isFilterApplied(FilterType.BOKEH_FILTER) -> {
                focusedImage.valueOf(FilterType.BOKEH_FILTER) as VfxLutFilterBaseModel
            }
            focusedImage.isFilterApplied(FilterType.FILM_FILTER) -> {
                focusedImage.valueOf(FilterType.FILM_FILTER) as VfxLutFilterBaseModel
            }
            else -> {
                null
            }
        }

        val lutType = mCurrentFilterModel?.lutType ?: LutType.original
        val isFavoriteApply = mCurrentFilterModel?.isAppliedFromFavorite ?: false
        
        // With no applied filter, currentSelectedItem keeps its previous value, which is the
        // original item set in init.
        if (mCurrentFilterModel != null) {
            currentSelectedItem = LutFilterSubMenuItem(viewType = 0,
                isFavorite = isFavoriteApply,
                intensity = getCurrentIntensity(isFavoriteApply),
                lutType = lutType
            )
        }
        restoreFavoriteIntensity()
    }

    /**
     * forceToFavorite picks which of the model's two intensities is read; the result is 0 when no
     * filter model exists.
     */
    private fun getCurrentIntensity(forceToFavorite: Boolean): Int {
        return mCurrentFilterModel?.getIntensityPercentage(forceToFavorite) ?: 0
    }

    /**
     * Reads the stored favorites into a map whose insertion order is the display order. Any
     * failure, such as a missing context or malformed JSON, and a null parse result all give an
     * empty map.
     */
    private fun loadFavoriteLuts(): LinkedHashMap<LutType, LutFilterSubMenuItem> {
        val favoriteLuts: List<LutValuePair>? = try {
            val json = ImageEditorPreference.getFavoriteLuts(
                view.context ?: throw IllegalArgumentException("Required value was null.")
            )
            val type = object : TypeToken<List<LutValuePair>>() {}.type
            Gson().fromJson<List<LutValuePair>>(json, type)
        } catch (e: Exception) {
            null
        }
        if (favoriteLuts == null) {
            return linkedMapOf()
        }

        val favoriteLutsMap = linkedMapOf<LutType, LutFilterSubMenuItem>()
        // Entries that resolve to the same LutType collapse into one key. The later intensity
        // wins, but the key keeps the position of its first entry: [A 30, B 50, A 70] gives {A=70,
        // B=50}.
        favoriteLuts.forEach {
            val lutType = LutType.getLutTypeFrom(it.lutName)
            favoriteLutsMap[lutType] = LutFilterSubMenuItem(viewType = 0,
                isFavorite = true,
                intensity = it.intensity,
                lutType = lutType)
            Logger.d("fromJson", "lutType: $lutType")
        }

        favoriteLutsMap.forEach {
            Logger.d("fromJson_afterLoad", "lutType: ${it.key}")
        }
        
        return favoriteLutsMap
    }

    /**
     * Picks the filter type from the LUT's paths, and a film path is checked before a bokeh path.
     * The returned model is the one the focused image gives for that type, with lutType and the
     * favorite flag set on it.
     */
    private fun createFilterModelFor(lutType: LutType): VfxLutFilterBaseModel? {
        val focusedImage = mainPresenter.focusedImage ?: return null
        val filterType = when {
            lutType.hasFilmPath() -> FilterType.FILM_FILTER
            lutType.hasBokehPath() -> FilterType.BOKEH_FILTER
            else -> FilterType.LOOK_UP_FILTER
        }
        val filterModel = focusedImage.valueOf(filterType) as VfxLutFilterBaseModel
        
        // Reads currentSelectedItem, so callers must set it to the new row first, as
        // onFilterSelected does before calling onFilterSelectedInternal.
        filterModel.isAppliedFromFavorite = currentSelectedItem.isFavorite
        filterModel.lutType = lutType
        return filterModel
    }

    /**
     * Returns the stored non-favorite LUT order. When nothing can be read, the list is empty, or
     * any entry's lutType has an empty name, it builds the default order and also stores it.
     */
    private fun loadOrCreateFilterOrder(): MutableList<LutFilterSubMenuItem> {
        var filterOrder: MutableList<LutFilterSubMenuItem>? = null
        // falls back to the default order when the stored order can't be read or holds an unnamed LUT
        var defaultCondition = true
        val gson = GsonBuilder().setPrettyPrinting().create()
        try {
            val context = view.context ?: throw IllegalArgumentException("Required value was null.")
            val json = ImageEditorPreference.getFilterOrder(context)
            val type = object : TypeToken<MutableList<LutFilterSubMenuItem>>() {}.type
            filterOrder = gson.fromJson<MutableList<LutFilterSubMenuItem>>(json ?: "", type)
            defaultCondition = filterOrder.isNullOrEmpty() || filterOrder.any { it.lutType.name.isEmpty() }
        } catch (e: Exception) {
        }

        if (defaultCondition) {
            filterOrder = mutableListOf()
            // The default order is every LutType in declaration order except nothing and original,
            // each with intensity 0.
            LutType.values().forEach {
                if (it != LutType.nothing && it != LutType.original) {
                    filterOrder.add(LutFilterSubMenuItem(viewType = 0,
                        isFavorite = false,
                        intensity = 0,
                        lutType = it))
                }
            }
            // A failed write is ignored; the freshly built order is still returned for this
            // session.
            try {
                val context = view.context ?: throw IllegalArgumentException("Required value was null.")
                val json = gson.toJson(filterOrder)
                ImageEditorPreference.setFilterOrder(context, json)
            } catch (ignoring: Throwable) {
            }
        }

        return filterOrder ?: mutableListOf()
    }

    /**
     * Original and nothing share the unfiltered source thumbnail; every other LUT has its own
     * filtered thumbnail.
     */
    override fun getCachedThumbnail(lutType: LutType, sampleSize: Int): Bitmap? {
        return when (lutType) {
            LutType.original, LutType.nothing -> LutFilteredThumbCache.getCachedSourceThumb()
            else -> LutFilteredThumbCache.getCachedFilteredThumb(lutType)
        }
    }

    /**
     * Applies a real LUT (not original or nothing): it builds the model, sets its intensity and
     * updates the intensity bar and favorite check. It then removes the other two LUT-based filter
     * types, so only one is on the image at a time.
     */
    private fun onFilterSelectedInternal(filter: LutFilterSubMenuItem) {
        val presenter = mainPresenter
        val focusedImage = presenter.focusedImage ?: return

        val lutType = filter.lutType
        mCurrentFilterModel = createFilterModelFor(filter.lutType)
        
        if (mCurrentFilterModel == null) {
            Logger.e(TAG, "onFilterSelectedInternal: mCurrentFilterModel is null")
            return
        }

        // Favorite rows use the intensity stored with the favorite; regular rows use the intensity
        // the image cached for that LUT.
        if (filter.isFavorite) {
            restoreFavoriteIntensity()
            view.showIntensityBar(mCurrentFilterModel!!.favoriteIntensityPercentage)
        } else {
            val cachedIntensity = focusedImage.getCachedIntensityBy(lutType)
            mCurrentFilterModel!!.intensityPercentage = cachedIntensity
            view.showIntensityBar(cachedIntensity)
        }
        
        // The check reflects whether the LUT is a favorite at all, even when a regular row was
        // tapped.
        view.setFavoriteCheck(isLutFavorite(lutType))
        val filterType = mCurrentFilterModel!!.filterType
        when (filterType) {
            FilterType.FILM_FILTER -> {
                removeFilterIfApplied(FilterType.LOOK_UP_FILTER)
                removeFilterIfApplied(FilterType.BOKEH_FILTER)
            }
            FilterType.LOOK_UP_FILTER -> {
                removeFilterIfApplied(FilterType.FILM_FILTER)
                removeFilterIfApplied(FilterType.BOKEH_FILTER)
            }
            FilterType.BOKEH_FILTER -> {
                removeFilterIfApplied(FilterType.FILM_FILTER)
                removeFilterIfApplied(FilterType.LOOK_UP_FILTER)
            }
            else -> {
                Logger.e(TAG, "onFilterSelectedInternal: FilterType is weird -> ${mCurrentFilterModel!!.filterType}")
            }
        }
        
        focusedImage.applyVfxFilter(mCurrentFilterModel!!, false, true)
    }

    private fun isLutFavorite(lutType: LutType): Boolean {
        return mFavorites[lutType] != null
    }

    /**
     * Removes the first element matching the predicate and stops. When a match is found, the
     * result is the index that element had.
     */
    private inline fun <T> MutableIterable<T>.removeFirstMatch(predicate: (T) -> Boolean): Int {
        var position = -1
        val it = iterator()
        while (it.hasNext()) {
            position++
            if (predicate(it.next())) {
                it.remove()
                break
            }
        }
        return position
    }

    /**
     * After removing the favorite row, selection moves to the favorite that took its place, else
     * the one before it, else row 0. With [original, A, B, divider, ...], removing A selects B at
     * index 1, and removing B selects A at index 1.
     */
    private fun removeFavoriteSubMenuItem(lutType: LutType) {
        val position: Int = mSubMenuItems.removeFirstMatch {
            it.isFavorite && it.lutType == lutType
        }

        if (position >= 0) {
            val leftItem = mSubMenuItems.getOrNull(position - 1)
            val rightItem = mSubMenuItems.getOrNull(position)
            
            when {
                rightItem != null && rightItem.isFavorite -> selectFavoriteAt(position)
                leftItem != null && leftItem.isFavorite -> selectFavoriteAt(position - 1)
                else -> selectDefaultFilter()
            }
        }
    }

    private fun scrollToAppliedFilter(model: VfxLutFilterBaseModel) {
        view.scrollToFilter(model.lutType, model.isAppliedFromFavorite)
    }

    /**
     * Runs synchronously over the list. It marks every row whose LUT and favorite flag match the
     * current item, and currentSelectedItem ends as the last such row. It does not clear other
     * rows' selection.
     */
    private fun selectAppliedFilter(isFavorite: Boolean) {
        Observable.fromIterable(mSubMenuItems)
            .filter { currentSelectedItem.lutType == it.lutType && isFavorite == it.isFavorite }
            .subscribe {
                it.isSelected = true
                currentSelectedItem = it
                view.notifyMenuSetChanged()
            }
    }

    /**
     * Only a favorite row at that index is selected; any other index is ignored.
     */
    private fun selectFavoriteAt(position: Int) {
        val item = mSubMenuItems.getOrNull(position)
        if (item?.isFavorite == true) {
            onFilterSelected(item, true)
        }
    }

    /**
     * Index 0 is the original item, so this clears the filter through onFilterSelected.
     */
    private fun selectDefaultFilter() {
        val defaultItem = mSubMenuItems.getOrNull(0)
        if (defaultItem != null) {
            onFilterSelected(defaultItem, true)
        }
    }

    //MARK: - Implementation for LutFitlerSubMenuContract.Presenter interface

    override fun createNewLutFilterSubMenuItems(): List<LutFilterSubMenuItem> {
        // Rebuilds the list as original, then favorites in stored order, then a divider only when
        // favorites exist, then the stored filter order, then the setting row. Other methods rely
        // on original being at 0 and the favorites starting at 1.
        mSubMenuItems.clear()
        mSubMenuItems.add(LutFilterSubMenuItem.createOriginalFilterItem())

        mFavorites = loadFavoriteLuts()
        if (mFavorites.isNotEmpty()) {
            mSubMenuItems.addAll(mFavorites.values)
            mSubMenuItems.add(LutFilterSubMenuItem.createDividerItem())
        }
        mSubMenuItems.addAll(loadOrCreateFilterOrder())
        mSubMenuItems.add(LutFilterSubMenuItem.createSettingItem())

        return mSubMenuItems
    }

    override fun getAllLutFilterSubMenuItems(): List<LutFilterSubMenuItem> {
        return mSubMenuItems
    }

    /**
     * Must run after the list exists, since selection searches mSubMenuItems. With an applied
     * filter it selects and scrolls to that row; otherwise it marks the regular original row as
     * selected.
     */
    override fun initializeView() {
        if (mainPresenter.focusedImage == null) return

        loadCurrentFilterFromImage()
        updateCurrentFilterView()
        val currentFilter = mCurrentFilterModel
        if (currentFilter != null) {
            scrollToAppliedFilter(currentFilter)
        } else {
            Observable.fromIterable(mSubMenuItems)
                .filter { !it.isFavorite && it.lutType == LutType.original }
                .subscribe {
                    it.isSelected = true
                    view.notifyMenuSetChanged()
                }
        }
    }

    /**
     * A row is identified by its LUT plus its favorite flag, so the same LUT can appear both as a
     * favorite row and as a regular row. Only rows whose selected state actually changes are
     * reported to the view.
     */
    override fun onFilterSelected(item: LutFilterSubMenuItem, scrollToPosition: Boolean) {
        mSubMenuItems.forEachIndexed { index, filter ->
            if (filter.isSelected && (filter.lutType != item.lutType || filter.isFavorite != item.isFavorite)) {
                filter.isSelected = false
                view.notifyMenuItemChanged(index)
            } else if (!filter.isSelected && filter.lutType == item.lutType && filter.isFavorite == item.isFavorite) {
                filter.isSelected = true
                view.notifyMenuItemChanged(index)
            }
        }

        val lutType = item.lutType
        view.showFilterNameOnPreview(lutType)
        currentSelectedItem = item

        // Original and nothing clear the model, which makes onFilterUpdated a no-op, and strip all
        // three LUT-based filter types from the image.
        when (lutType) {
            LutType.nothing, LutType.original -> {
                mCurrentFilterModel = null
                view.hideIntensityBar()
                removeFilterIfApplied(FilterType.LOOK_UP_FILTER)
                removeFilterIfApplied(FilterType.BOKEH_FILTER)
                removeFilterIfApplied(FilterType.FILM_FILTER)
            }
            else -> {
                onFilterSelectedInternal(item)
            }
        }

        // scrollToPosition chooses between an animated scroll and an immediate jump to the row.
        if (scrollToPosition) {
            view.smoothScrollToFilter(lutType, item.isFavorite)
        } else {
            view.scrollToFilter(lutType, item.isFavorite)
        }
    }

    /**
     * Ignored while original is selected, because there is no model to carry an intensity.
     */
    override fun onFilterUpdated(percentage: Int) {
        if (mCurrentFilterModel == null) return

        applyIntensityToFocusedImage(percentage)
        view.showIntensityBar(percentage)
    }

    override fun onFilterSettingSelected() {
        view.startSettingActivity()
    }

    /**
     * Returns an empty Observable for a position outside the list or when no image is focused;
     * otherwise the thumbnail stream is tied to the view through bindLifecycle.
     */
    override fun loadThumbnailsOnLutList(lutType: LutType, position: Int): Observable<Pair<LutType, Bitmap>> {
        if (position < 0 || position >= mSubMenuItems.size) return Observable.empty()
        val presenter = mainPresenter
        val focusedImage = presenter.focusedImage ?: return Observable.empty()
        return view.bindLifecycle(
            LutFilteredThumbCache.createLutFilteredThumb(focusedImage.path, view.context, lutType)
        )
    }

    /**
     * Snapshots all three LUT-based filter types so rollbackFilter can restore them together.
     */
    override fun cacheCurrentFilterValue() {
        val presenter = mainPresenter
        if (presenter.focusedImage == null) return
        presenter.cacheCurrentAppliedVfxValue(FilterType.LOOK_UP_FILTER)
        presenter.cacheCurrentAppliedVfxValue(FilterType.BOKEH_FILTER)
        presenter.cacheCurrentAppliedVfxValue(FilterType.FILM_FILTER)
    }

    /**
     * Restores the three types captured by cacheCurrentFilterValue, without checking for a focused
     * image.
     */
    override fun rollbackFilter() {
        val presenter = mainPresenter
        presenter.rollbackVfxFilter(FilterType.LOOK_UP_FILTER)
        presenter.rollbackVfxFilter(FilterType.BOKEH_FILTER)
        presenter.rollbackVfxFilter(FilterType.FILM_FILTER)
    }

    /**
     * Returns false when a favorite row is selected or the LUT is already a favorite. The new
     * favorite starts from the regular intensity and is saved before the list is changed.
     */
    override fun addCurrentFilterAsFavorite(): Boolean {
        if (currentSelectedItem.isFavorite) return false

        if (mFavorites.containsKey(currentSelectedItem.lutType)) return false

        val dividerNeeded = mFavorites.isEmpty()

        val intensity = getCurrentIntensity(false)
        val favoriteItem = LutFilterSubMenuItem(viewType = 0,
            isFavorite = true,
            intensity = intensity,
            lutType = currentSelectedItem.lutType)

        mFavorites[currentSelectedItem.lutType] = favoriteItem
        commitCurrentFavoriteLuts()

        // The new row goes right after the last favorite. With no favorites yet it goes to index
        // 1, right after the original item.
        var lastIndex = mSubMenuItems.lastIndexOf { it.isFavorite }
        if (lastIndex == -1) {
            lastIndex = 1 // 0 is the original item, so favorite items start from 1 position.
        } else {
            lastIndex += 1
        }

        mSubMenuItems.add(lastIndex, favoriteItem)

        // For the first favorite the divider goes at index 2, after original and the new row,
        // unless the list already holds a divider.
        if (dividerNeeded) {
            if (mSubMenuItems.any { it.isDivider }) {
                onFilterSelected(favoriteItem, true)
                return true
            }
            mSubMenuItems.add(2, LutFilterSubMenuItem.createDividerItem())
        }

        onFilterSelected(favoriteItem, true)
        return true
    }

    /**
     * Returns false when the selected LUT is not a favorite. With the regular row selected, only
     * the favorite row is removed and the selection stays. With the favorite row selected, the
     * selection moves to a neighbour and the list scrolls.
     */
    override fun removeCurrentFilterFavorite(): Boolean {
        val currentLutType = currentSelectedItem.lutType
        val isLutTypeFavorite = isLutFavorite(currentLutType)

        if (!isLutTypeFavorite) return false

        if (!currentSelectedItem.isFavorite) {
            mSubMenuItems.removeMatch { it.isFavorite && it.lutType == currentLutType }
        } else {
            removeFavoriteSubMenuItem(currentLutType)
            // Picks the favorite before the removed one as the scroll target (the next one when it
            // was first), or original when it was the last favorite.
            val index = if (mFavorites.size <= 1) LutType.original else {
                // mFavorites still holds the removed key here, because it is removed afterwards.
                // With keys [A, B, C], removing B scrolls to A and removing A scrolls to B; with
                // one favorite, the scroll goes to original as a regular row.
                val removedAt = mFavorites.keys.indexOf(currentLutType)
                val prev = if (removedAt == 0) 1 else max(removedAt - 1, 0)
                mFavorites.keys.elementAt(prev)
            }
            view.smoothScrollToFilter(index, mFavorites.size >= 2)
        }

        // Runs after the scroll target is chosen, then drops the divider if this was the last
        // favorite, then persists.
        mFavorites.remove(currentLutType)
        removeDividerIfNoFavorites()
        commitCurrentFavoriteLuts()
        return true
    }

    /**
     * Removes the first divider once no favorites remain, so the list goes back to original
     * followed directly by the filter order.
     */
    private fun removeDividerIfNoFavorites() {
        if (mFavorites.isEmpty()) {
            val dividerItemPosition = mSubMenuItems.firstIndexOf { it.isDivider }
            if (dividerItemPosition >= 0) {
                mSubMenuItems.removeAt(dividerItemPosition)
            }
        }
    }

    /**
     * Only a selected favorite row saves its intensity. It reads the model's favorite intensity,
     * stores it on the map entry, persists the map and tells the main presenter which LUT changed.
     */
    override fun maybeCommitFavoriteLutIntensity() {
        if (!currentSelectedItem.isFavorite) return

        val lutType = currentSelectedItem.lutType

        val intensity = getCurrentIntensity(true)
        for ((lut, favorite) in mFavorites) {
            if (lut == lutType) {
                favorite.intensity = intensity
                commitCurrentFavoriteLuts()
                mainPresenter.notifyFavoriteLutIntensityChanges(lutType)
                break
            }
        }
    }

    /**
     * Writes favorites in map insertion order, which becomes the display order the next time the
     * list is built. Original and nothing are skipped, and write failures are ignored.
     */
    override fun commitCurrentFavoriteLuts() {
        val pairs = mutableListOf<LutValuePair>()
        mFavorites.forEach {
            if (it.key != LutType.nothing && it.key != LutType.original) {
                pairs.add(LutValuePair(it.value.intensity, it.key.getFilepath()))
            }
        }

        try {
            ImageEditorPreference.setFavoriteLuts(
                view.context ?: throw IllegalArgumentException("Required value was null."), Gson().toJson(pairs))
        } catch (ignoring: Throwable) {
        }
    }



}
