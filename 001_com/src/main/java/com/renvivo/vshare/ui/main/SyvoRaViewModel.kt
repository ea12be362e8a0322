/*
 * Drives a location-based service listing through one LiveData state. refresh or locateAndLoad
 * gets a location, loadHomeContent loads the home data and categories, and loadServices then
 * fetches paged services for the chosen category and sort. Each category and sort combination has
 * its own page container, stored in the state under a query key, so reloadIfNeeded can skip keys
 * that already loaded. State-changing callbacks reread uiState.value instead of the snapshot taken
 * at launch, so changes made while a request was in flight survive. openItem and openService
 * either pass a ready jump value on or fetch a promotion link first.
 */
package com.renvivo.vshare.ui.main

import androidx.lifecycle.MutableLiveData
import app.model.CmsPromotionLinkRequest
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import app.syvora.model.SyvoRaLocationParams
import app.syvora.model.SyvoRaPromotionLinkRequest
import location.LocationFetcher
import promotion.PromotionLinkResponse
import app.util2.ResourceUtils

class SyvoRaViewModel : BaseViewModel() {
    /**
     * Every method reads this with a fallback to a default SyvoRaUiState when the value is null,
     * so no path here needs it to be set first.
     */
    val uiState = MutableLiveData(SyvoRaUiState())

    /**
     * Does nothing without a location. It reloads only when the container for the key from
     * newQueryKey() has never loaded and has no first-page or next-page request running.
     */
    fun reloadIfNeeded() {
        val state = uiState.value ?: SyvoRaUiState()
        val location = state.location ?: return
        val key = state.newQueryKey()
        val container = state.getPageOrEmpty(key)
        if (container.hasLoaded || container.isLoading || container.isLoadingMore) return
        loadServices(location = location, reset = true, categoryCode = state.selectedCategoryCode)
    }

    fun loadServices(
        location: SyvoRaLocationParams,
        reset: Boolean,
        categoryCode: String,
        isRefresh: Boolean = false,
        showDialog: Boolean = false,
        scrollToTopAfterLoad: Boolean = false
    ) {
        val current = uiState.value ?: SyvoRaUiState()
        val key = current.newQueryKey(
            categoryCode = categoryCode
        )
        val container = current.getPageOrEmpty(key)
        // A reset always asks for page 1. Otherwise it asks for the page after the container's
        // last one, so a container on page 2 requests page 3.
        val targetPage = if (reset) 1 else container.page + 1
        // The container is marked before the request starts. isLoading is set only for a first
        // load that is not a refresh and has no rows yet, so a refresh or a reload over cached
        // rows keeps showing them. isLoadingMore marks an append, and the old error is cleared.
        uiState.value = current.putPageState(
            key = key,
            container = container.copy(
                isLoading = reset && !isRefresh && container.services.isEmpty(),
                isLoadingMore = !reset,
                errorMessage = ""
            )
        )
        val loadingText = ResourceUtils.getFormattedString(R.string.page_loading)
        // Coordinates are sent only when the location has them, a blank category goes as null, and
        // pages hold 20 items. Sort comes from the snapshot taken when the call started. On
        // failure the container is still marked hasLoaded, so reloadIfNeeded will not retry it by
        // itself, and the refresh and pending-scroll flags are cleared. On success appendPageState
        // merges or replaces the page according to reset.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getSyvoRaServices(
                    cityCode = location.cityCode,
                    adCode = location.adCode,
                    cityName = location.cityName,
                    longitude = location.longitude.takeIf { location.hasCoordinates },
                    latitude = location.latitude.takeIf { location.hasCoordinates },
                    categoryCode = categoryCode.takeIf { it.isNotBlank() },
                    page = targetPage,
                    pageSize = 20,
                    sort = current.sortField?.let { sortValue(it, current.descending) }
                )
            },
            showDialog = showDialog,
            loadingMessage = loadingText,
            showToast = false,
            onFail = { error ->
                val latest = uiState.value ?: SyvoRaUiState()
                uiState.value = latest.putPageState(
                    key = key,
                    container = latest.getPageOrEmpty(key).copy(
                        hasLoaded = true,
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = error.errorMsg
                    )
                ).copy(
                    isRefreshing = false,
                    pendingServiceTopScroll = false
                )
            },
            onSuccess = { response ->
                val latest = uiState.value ?: SyvoRaUiState()
                uiState.value = latest.appendPageState(key, response, reset, scrollToTopAfterLoad)
            }
        )
    }

    /**
     * Choosing the current category again does nothing. Otherwise the scroll-request counter goes
     * up by one, and reloadIfNeeded fetches only when the new key has no loaded container, so a
     * category seen before shows its cached page.
     */
    fun selectCategory(categoryCode: String) {
        val current = uiState.value ?: SyvoRaUiState()
        if (categoryCode == current.selectedCategoryCode) return
        uiState.value = current.copy(
            selectedCategoryCode = categoryCode,
            serviceTopScrollRequest = current.serviceTopScrollRequest + 1
        ).recalculateFlags()
        reloadIfNeeded()
    }

    fun setSortField(field: LocalSortField) {
        val current = uiState.value ?: SyvoRaUiState()
        // Choosing a field without direction again is a no-op. A directional field passes so that
        // choosing it again can flip the direction.
        if (field == current.sortField && !field.supportsDirection) return
        // A newly chosen directional field starts ascending; choosing it again toggles the direction.
        val nextDescending = !field.supportsDirection || field == current.sortField && !current.descending
        // Worked values: a field without direction always gives true. The current directional
        // field gives true when it was ascending and false when it was descending. A newly chosen
        // directional field gives false.
        val key = current.newQueryKey(
            sortField = field,
            descending = nextDescending
        )
        // The container for the new key is seeded with the rows, page and hasMore shown now, so
        // the list stays filled while the sorted page loads. Any cached container for that key is
        // overwritten.
        val nextState = current.putPageState(
            key = key,
            container = LocalServiceContainerUi(
                services = current.services,
                page = current.page,
                hasMore = current.hasMore
            )
        ).copy(
            sortField = field,
            descending = nextDescending,
            serviceTopScrollRequest = current.serviceTopScrollRequest + 1
        )
        uiState.value = nextState.recalculateFlags()
        // Unlike selectCategory, a sort change always reloads from page 1. If there is no location
        // yet, it locates first.
        val location = current.location
        if (location == null) {
            locateAndLoad()
        } else {
            loadServices(location = location, reset = true, categoryCode = (uiState.value ?: SyvoRaUiState()).selectedCategoryCode)
        }
    }

    /**
     * A stored usable location is reused for the refresh. Otherwise the whole locate, home and
     * services chain runs again.
     */
    fun refresh(isRefresh: Boolean) {
        val current = uiState.value ?: SyvoRaUiState()
        val location = current.location
        if (location?.hasLocation == true) {
            prepareLoad(location, reset = true, isRefresh = isRefresh)
            return
        }
        locateAndLoad(isRefresh = isRefresh)
    }

    fun loadMore() {
        val current = uiState.value ?: SyvoRaUiState()
        // Blocks overlapping requests and stops once the last response reported no more pages.
        if (current.isServicesLoading || current.isLoadingMore || !current.hasMore) return
        val location = current.location ?: return
        loadServices(location = location, reset = false, categoryCode = current.selectedCategoryCode)
    }

    fun locateAndLoad(
        isRefresh: Boolean = false,
        showDialog: Boolean = false,
        scrollToTopAfterLoad: Boolean = false
    ) {
        // The home spinner shows only for a non-refresh load with no active filters, and the
        // services spinner only when no rows are shown. Both error messages are cleared before the
        // new attempt.
        val current = uiState.value ?: SyvoRaUiState()
        uiState.value = current.copy(
            isHomeLoading = !isRefresh && !current.hasActiveFilters(),
            isServicesLoading = !isRefresh && current.services.isEmpty(),
            isRefreshing = isRefresh,
            isLoadingMore = false,
            homeErrorMessage = "",
            servicesErrorMessage = ""
        )
        val loadingText = ResourceUtils.getFormattedString(R.string.page_loading)
        // A location without hasLocation is thrown as an error so it takes the onFail path. onFail
        // ignores the error and always shows the fixed location-failure text. On success the
        // location and city are stored before the home content loads.
        launchHttpWithCallback(
            block = {
                val location = LocationFetcher.INSTANCE.requestLocation() as SyvoRaLocationParams
                if (!location.hasLocation) {
                    throw IllegalStateException(ResourceUtils.getFormattedString(R.string.v103_local_location_failed))
                }
                location
            },
            showDialog = showDialog,
            loadingMessage = loadingText,
            showToast = false,
            onFail = { showLocationFailed() },
            onSuccess = { location ->
                val latest = uiState.value ?: SyvoRaUiState()
                uiState.value = latest.copy(
                    location = location,
                    cityName = location.cityName
                )
                loadHomeContent(
                    location = location,
                    isRefresh = isRefresh,
                    showDialog = showDialog,
                    scrollToTopAfterLoad = scrollToTopAfterLoad
                )
            }
        )
    }

    /**
     * Clears the location, every cached page container and the shown rows. It puts the failure
     * text into cityName as well as both error fields, and also shows it as an alert.
     */
    fun showLocationFailed() {
        val current = uiState.value ?: SyvoRaUiState()
        val error = ResourceUtils.getFormattedString(R.string.v103_local_location_failed)
        uiState.value = current.copy(
            isHomeLoading = false,
            isServicesLoading = false,
            isRefreshing = false,
            isLoadingMore = false,
            homeErrorMessage = error,
            servicesErrorMessage = error,
            location = null,
            cityName = error,
            services = emptyList(),
            serviceContainers = emptyMap(),
            hasMore = false
        )
        showAlertIfNotEmpty(error)
    }

    fun openItem(
        item: LocalCmsItemUi,
        onJump: (String) -> Unit,
        onPromotionJump: (PromotionLinkResponse) -> Unit,
        onEmpty: () -> Unit
    ) {
        // Jump type 4 needs a network lookup of a promotion link by gridId; a blank gridId or a
        // failed request ends in onEmpty. Every other type jumps with jumpValue directly, and a
        // blank value also ends in onEmpty.
        when (item.jumpType) {
            4 -> {
                if (item.gridId.isBlank()) {
                    onEmpty()
                    return
                }
                launchHttpWithCallback(
                    block = { ApiServiceProvider.getApiService().getCmsPromotionLink(CmsPromotionLinkRequest(gridId = item.gridId)) },
                    showDialog = true,
                    showToast = false,
                    onFail = { onEmpty() },
                    onSuccess = onPromotionJump
                )
            }
            else -> {
                val jumpValue = item.jumpValue.takeIf { it.isNotBlank() }
                if (jumpValue != null) {
                    onJump(jumpValue)
                } else {
                    onEmpty()
                }
            }
        }
    }

    fun openService(
        service: LocalServiceUi,
        onPromotionJump: (PromotionLinkResponse) -> Unit,
        onEmpty: () -> Unit
    ) {
        // Without a service id there is nothing to look up, so the request is skipped and onEmpty
        // is called.
        if (service.serviceId.isBlank()) {
            onEmpty()
            return
        }
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getSyvoRaPromotionLink(
                    SyvoRaPromotionLinkRequest(serviceId = service.serviceId)
                )
            },
            showDialog = true,
            showToast = false,
            onFail = { onEmpty() },
            onSuccess = onPromotionJump
        )
    }

    /**
     * Only hasLoaded is cleared and the cached rows stay, so later reloadIfNeeded calls fetch each
     * key again. A refresh starts only when a usable location is stored.
     */
    fun resetSectionStates() {
        val current = uiState.value ?: SyvoRaUiState()
        uiState.value = current.copy(
            serviceContainers = current.serviceContainers.mapValues { (_, container) ->
                container.copy(hasLoaded = false)
            }
        )
        val location = current.location
        if (location?.hasLocation == true) {
            refresh(isRefresh = true)
        }
    }

    /**
     * With reset false neither spinner flag is set. loadHomeContent is called here without
     * showDialog or a scroll request, so both keep their defaults.
     */
    fun prepareLoad(
        location: SyvoRaLocationParams,
        reset: Boolean,
        isRefresh: Boolean
    ) {
        val current = uiState.value ?: SyvoRaUiState()
        uiState.value = current.copy(
            isHomeLoading = reset && !isRefresh && !current.hasActiveFilters(),
            isServicesLoading = reset && !isRefresh && current.services.isEmpty(),
            isRefreshing = isRefresh,
            isLoadingMore = false,
            homeErrorMessage = "",
            servicesErrorMessage = ""
        )
        loadHomeContent(location, isRefresh)
    }

    fun loadHomeContent(
        location: SyvoRaLocationParams,
        isRefresh: Boolean,
        showDialog: Boolean = false,
        scrollToTopAfterLoad: Boolean = false
    ) {
        // The home request uses the category selected in this snapshot. Whether it succeeds or
        // fails, loadServices then runs with reset for the category the resulting state selects.
        val current = uiState.value ?: SyvoRaUiState()
        uiState.value = current.copy(
            isHomeLoading = !isRefresh && !current.hasActiveFilters(),
            homeErrorMessage = ""
        )
        val loadingText = ResourceUtils.getFormattedString(R.string.page_loading)
        // On failure the default categories from getCategories are used only when none are cached.
        // For example, a selected "x" with categories [a, b] falls back to "a", and an empty list
        // selects the empty string. On success applySearchResultState builds the next state from
        // the response.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getSyvoRaHome(
                    categoryCode = current.selectedCategoryCode.takeIf { it.isNotBlank() }
                )
            },
            showDialog = showDialog,
            loadingMessage = loadingText,
            showToast = false,
            onFail = { error ->
                val latest = uiState.value ?: SyvoRaUiState()
                // Fall back to the default categories and keep the selection only if it still exists.
                val categories = latest.categories.ifEmpty { getCategories() }
                val selectedCategoryCode = latest.selectedCategoryCode
                    .takeIf { code -> categories.any { it.categoryCode == code } }
                    ?: categories.firstOrNull()?.categoryCode.orEmpty()
                val nextState = latest.copy(
                    isHomeLoading = false,
                    homeErrorMessage = error.errorMsg,
                    categories = categories,
                    selectedCategoryCode = selectedCategoryCode
                ).recalculateFlags()
                uiState.value = nextState
                loadServices(
                    location = location,
                    reset = true,
                    categoryCode = nextState.selectedCategoryCode,
                    isRefresh = isRefresh,
                    showDialog = showDialog,
                    scrollToTopAfterLoad = scrollToTopAfterLoad
                )
            },
            onSuccess = { response ->
                val latest = uiState.value ?: SyvoRaUiState()
                val nextState = latest.applySearchResultState(location, response)
                uiState.value = nextState
                loadServices(
                    location = location,
                    reset = true,
                    categoryCode = nextState.selectedCategoryCode,
                    isRefresh = isRefresh,
                    showDialog = showDialog,
                    scrollToTopAfterLoad = scrollToTopAfterLoad
                )
            }
        )
    }

}
