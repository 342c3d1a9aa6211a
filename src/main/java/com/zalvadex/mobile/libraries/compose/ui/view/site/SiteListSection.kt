/*
 * Renders one titled section of sites, with a header whose View all button opens the full list and
 * a body chosen by the case of SiteListState. Error shows a card with an icon, an optional message
 * and one action picked by the error type. Loading shows an empty row. Data shows either an
 * empty-state card built with IconWithLabel or a horizontal row of SiteCard items. Every user
 * action is handed to a caller-supplied callback. The only state kept here is each card's favorite
 * flag, which changes at once and is rolled back if the suspend favorites callback returns false.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.site

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexCard
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import kotlinx.coroutines.launch

/**
 * Stacks an icon above a centered label across the full width; the image has no content
 * description, so only the label text carries meaning for accessibility.
 */
@Composable
fun IconWithLabel(
    modifier: Modifier = Modifier, @DrawableRes icon: Int, @StringRes label: Int
) {
    // The caller's modifier comes before fillMaxWidth, so padding passed in (24.dp from the
    // empty-state card) is applied outside the filled area.
    Column(
        modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = icon), contentDescription = null)
        Text(
            text = stringResource(id = label),
            modifier = Modifier.padding(top = 2.dp),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * addOrRemoveToFavorites gets the new favorite value and the site, and must return true on
 * success, because false reverts the toggle. The location may be null and is passed unchanged to
 * every card as the user location. showSignIn only changes the label of the OTP_USER button, not
 * its action.
 */
@Composable
fun SiteListSection(
    @StringRes title: Int,
    location: LocationDto?,
    siteListState: SiteListState,
    addOrRemoveToFavorites: suspend (Boolean, Site) -> Boolean,
    navigateToSiteList: () -> Unit,
    refresh: () -> Unit,
    openInNavigationApp: (Site) -> Unit,
    onRetry: () -> Unit = {},
    onSiteClick: (OnSiteClickData) -> Unit,
    onSignIn: () -> Unit = {},
    onDismiss: () -> Unit = {},
    showSignIn: Boolean = false,
) {
    val context = LocalContext.current
    // The scope is tied to this composition, so a favorite request still running when the section
    // leaves composition is cancelled, and its revert step never runs.
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier
        .padding(top = 16.dp)) {
        Row(
            modifier = Modifier.padding(start = 20.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = title),
                color = colorResource(id = R.color.home_text_primary),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight(600),
                modifier = Modifier.padding(bottom = 2.dp),
            )
            // View all is enabled only for Data with at least one item, so it stays disabled
            // during Loading, on Error and for an empty list.
            SecondaryTextButton(
                text = stringResource(id = R.string.landing_page_view_all),
                enabled = (siteListState is SiteListState.Data && siteListState.items.isNotEmpty()),
                textColorRes = R.color.home_text_view_all,
                onClick = navigateToSiteList
            )
        }
        when (siteListState) {
            is SiteListState.Error -> {
                ZalvadexCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    elevated = false,
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            modifier = Modifier.size(55.dp),
                            painter = painterResource(id = siteListState.getErrorIconRes()),
                            contentDescription = null
                        )
                        // A null messageRes gives an empty string, so the text is still laid out,
                        // just blank.
                        Text(
                            text = siteListState.messageRes?.let { stringResource(id = it) }.orEmpty(),
                            modifier = Modifier.padding(top = 2.dp),
                            style = MaterialTheme.typography.bodyMedium,
                            textAlign = TextAlign.Center
                        )
                        // Exactly one action is offered: GPS_OFF calls onRetry, OTP_USER calls
                        // onSignIn, and every other error type calls refresh with a reload icon.
                        when (siteListState.errorType) {
                            ErrorType.GPS_OFF -> {
                                SecondaryTextButton(
                                    text = stringResource(id = R.string.nearest_sites_turn_on_gps_button),
                                    style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                                    onClick = onRetry,
                                )
                            }

                            ErrorType.OTP_USER -> {
                                // Both labels, sign in when showSignIn is true and sign up
                                // otherwise, lead to the same onSignIn callback.
                                SecondaryTextButton(
                                    text = stringResource(id = if (showSignIn) R.string.ime_action_signin else R.string.login_page_signup),
                                    style = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                                    onClick = onSignIn,
                                )
                            }

                            else -> {
                                SecondaryTextButton(
                                    text = stringResource(id = R.string.home_reload),
                                    iconRes = R.drawable.ic_refresh,
                                    onClick = refresh,
                                )
                            }
                        }
                    }
                }
            }

            is SiteListState.Loading -> {
                // The row has no items, so while loading only the header is visible, with View all
                // disabled.
                LazyRow(
                    modifier = Modifier.fillMaxWidth()
                ) {
                }

            }

            is SiteListState.Data -> {
                // An empty Data list gets its icon and text from the state itself through
                // getEmptyIconRes and getEmptyTextRes.
                if (siteListState.items.isEmpty()) {
                    ZalvadexCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        elevated = false,
                        content = {
                            IconWithLabel(
                                modifier = Modifier.padding(24.dp),
                                icon = siteListState.getEmptyIconRes(),
                                label = siteListState.getEmptyTextRes()
                            )
                        }
                    )
                } else {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        itemsIndexed(
                            items = siteListState.items
                        ) { index, item ->
                            val isFavorite = remember(item.isFavorite) {
                                // Keyed on item.isFavorite, so when the list delivers a site with
                                // a different favorite value, the local state is rebuilt from it
                                // rather than keeping the old toggle.
                                mutableStateOf(item.isFavorite)
                            }
                            // Toggles optimistically and reverts when the server call reports failure
                            fun onFavoriteClick(favorite: Boolean) {
                                // The item's own field is flipped along with the UI state so that
                                // the remember key matches the shown value, and a later
                                // recomposition rebuilds the same value instead of undoing the
                                // toggle.
                                isFavorite.value = !isFavorite.value
                                item.isFavorite = !item.isFavorite
                                coroutineScope.launch {
                                    // The flipped value is sent, so true asks to add. For example,
                                    // a site starting at false shows true and calls with true; if
                                    // that returns false, the item goes back to false and the
                                    // state is set to false.
                                    if (!addOrRemoveToFavorites(item.isFavorite, item)) {
                                        item.isFavorite = !item.isFavorite
                                        isFavorite.value = item.isFavorite
                                    }
                                }
                            }
                            // Outer edges get 20.dp and inner sides 6.dp, so neighbouring cards
                            // are 12.dp apart. A single-item list has 20.dp on both sides because
                            // its index is both first and last.
                            val modifier = Modifier.padding(
                                start = if (index == 0) 20.dp else 6.dp,
                                end = if (index == siteListState.items.size - 1) 20.dp else 6.dp
                            )
                            // Each card takes 80% of the row's width. The click builds
                            // OnSiteClickData from the site's id, name and coordinates, and
                            // computes isHomeAccessLevel the same way as the isHome argument, so
                            // the card and the click data always agree.
                            SiteCard(
                                modifier = modifier
                                    .fillParentMaxWidth(.8f),
                                rating = item.siteRating,
                                label = item.siteName,
                                address = item.siteAddress,
                                location = item.siteLocation,
                                userLocation = location,
                                showFavorite = item.showFavoriteButton,
                                socketGroups = item.socketsGroup,
                                onNavigateClick = { openInNavigationApp(item) },
                                isFavorite = isFavorite.value,
                                ratingCount = item.ratingVoteCount,
                                onFavoriteClick = ::onFavoriteClick,
                                isCompact = false,
                                onClick = { onSiteClick(OnSiteClickData(item.id, item.siteName, latitude = item.siteLocation.latitude, longitude = item.siteLocation.longitude, isHome = item.isHomeAccessLevel())) },
                                isHome = item.isHomeAccessLevel()
                            )
                        }
                    }
                }
            }
        }
    }
}
