/*
 * A search bar with a text input header and an animated dropdown of place results.
 * ZalvadexSearchView lays out the parts and passes the query and callbacks to SearchBarInputField,
 * whose focus changes are reported through onActiveChange. The caller holds query and active and
 * passes them back in. The dropdown shows only while active with a non-empty result list, and each
 * SearchResultRow picks an icon and label from the place's runtime type and bolds occurrences of
 * the query. Going inactive clears focus after a short delay, and the back button deactivates the
 * bar while it is active.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto

/**
 * Stateless: the text shown is query and dropdown visibility follows active, so the caller must
 * feed onQueryChange and onActiveChange back into those parameters or typing and focusing change
 * nothing on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalvadexSearchView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    query: String,
    onQueryChange: (String) -> Unit,
    onSearchClick: (String) -> Unit,
    resultItems: List<AbstractPlaceDto>,
    onResultClicked: (AbstractPlaceDto) -> Unit,
    active: Boolean = false,
    onActiveChange: (Boolean) -> Unit,
    onClose: () -> Unit = {}
) {

    val focusManager = LocalFocusManager.current
    // One interaction source is shared by the BasicTextField and its DecorationBox so the
    // decoration reacts to the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }


    val searchBarColor = colorResource(R.color.search_background)
    // The container color is used for both the header and the dropdown surface so they match,
    // while inputFieldColors styles the text field itself.
    val colors = SearchBarDefaults.colors(containerColor = searchBarColor)

    Column(
        modifier = modifier
    ) {

        // Header
        Surface(
            modifier = Modifier
                .heightIn(min = 36.dp)
                .fillMaxWidth(),
            shape = ShapeDefaults.Small,
            color = colors.containerColor
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The search action first deactivates, which hides the dropdown, and then hands
                // the submitted text to onSearchClick. The leading slot is a button that calls
                // onClose.
                SearchBarInputField(
                    query = query,
                    onQueryChange = onQueryChange,
                    onSearch = {
                        onActiveChange(false)
                        onSearchClick(it)
                    },
                    onActiveChange = onActiveChange,
                    modifier = Modifier.weight(1f),
                    enabled = true,
                    placeholderContent = { },
                    leadingContent = {
                        IconButton(onClick = onClose) { }
                    },
                    colors = colors.inputFieldColors,
                    interactionSource = interactionSource
                )

                // The clear button exists only while there is text; it asks the caller to set an
                // empty query, so it disappears only once the caller does so.
                if (query.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            onQueryChange("")
                        },
                        modifier = Modifier.size(36.dp)
                    ) { }
                }

            }
        }

        // Dropdown
        AnimatedVisibility(
            active && resultItems.isNotEmpty()
        ) {
            // Example: on an 800dp-tall screen the list is capped at 400dp; remember is keyed on
            // the height, so a configuration change recomputes the cap.
            val screenHeight = LocalConfiguration.current.screenHeightDp.dp
            // The result list may take up at most half of the screen height
            val maxHeight = remember(screenHeight) { screenHeight / 2 }

            // The 4dp top padding leaves a gap under the header, and the surface gets a drawn
            // shadow as well as its own shadow elevation.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .shadow(
                        elevation = 10.dp,
                        shape = ShapeDefaults.Small,
                        ambientColor = colorResource(R.color.shadow),
                        spotColor = colorResource(R.color.shadow)
                    ),
                shape = ShapeDefaults.Small,
                color = colors.containerColor,
                tonalElevation = 2.dp,
                shadowElevation = 4.dp
            ) {

                // heightIn(max) with verticalScroll lets the list grow with its rows up to
                // maxHeight and then scroll; every row is composed, not lazily.
                Column(
                    modifier = Modifier
                        .heightIn(max = maxHeight)
                        .verticalScroll(rememberScrollState())
                ) {

                    resultItems.forEach { place ->
                        SearchResultRow(
                            searchQuery = query,
                            result = place,
                            onActiveChange = onActiveChange,
                            onResultClicked = onResultClicked
                        )
                    }

                }

            }

        }

    }

    // Restarts on each change of active. When it turns false, the 100 ms wait lets a quick switch
    // back to true cancel the job before focus is cleared. Clearing focus makes the field report
    // unfocused, which calls onActiveChange(false) again. It also runs on first composition with
    // active false, so it can clear the focus the field requests at start unless active becomes
    // true within the delay.
    LaunchedEffect(active) {
        if (!active) {
            delay(100)
            focusManager.clearFocus()
        }
    }

    // Intercepts back only while active, so back closes the dropdown instead of leaving the
    // screen; the effect above then clears focus.
    BackHandler(enabled = active) {
        onActiveChange(false)
    }

}

/**
 * A single-line BasicTextField in a TextFieldDefaults.DecorationBox that treats its own focus as
 * the active state and takes focus once when it enters composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("SearchBarInputField")
@Composable
fun SearchBarInputField(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onActiveChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    placeholderContent: @Composable (() -> Unit)? = null,
    leadingContent: @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    colors: TextFieldColors,
    textColor: Color = colorResource(R.color.text_primary),
    interactionSource: MutableInteractionSource
) {

    // Remembered so the same requester survives recomposition; it serves the initial focus request
    // and the accessibility click action.
    val focusRequester = remember { FocusRequester() }

    // The IME shows a Search action that submits the query from the current composition. container
    // is empty, so the decoration draws no background and the enclosing Surface provides it.
    BasicTextField(
        modifier = modifier
            .height(36.dp)
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Any focus loss, including clearFocus from the parent, reports false here, so
                // focus drives active in both directions.
                onActiveChange(it.isFocused)
            }
            .semantics(false) {
                // A custom click action lets accessibility services focus the field; returning
                // true reports the action as handled.
                onClick {
                    focusRequester.requestFocus()
                    true
                }
            },
        value = query,
        onValueChange = onQueryChange,
        enabled = enabled,
        singleLine = true,
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = textColor),
        cursorBrush = SolidColor(colorResource(R.color.button_primary)),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = { onSearch(query) }
        ),
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = query,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholderContent,
                leadingIcon = leadingContent?.let { leading ->
                    {
                        // Adds 8dp above and below the leading content.
                        Box(modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)) {
                            leading()
                        }
                    }
                },
                trailingIcon = trailingContent?.let { trailing ->
                    {
                        // Moves the trailing content 4dp left, on top of the 4dp end content
                        // padding.
                        Box(modifier = Modifier.offset(x = (-4).dp)) {
                            trailing()
                        }
                    }
                },
                shape = SearchBarDefaults.inputFieldShape,
                colors = colors,
                contentPadding = PaddingValues(start = 12.dp, end = 4.dp),
                container = { }
            )
        }
    )

    // Keyed on Unit, so it runs once each time the field enters composition; the focus gain then
    // reports active as true.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

}

/**
 * One clickable dropdown row showing an icon and the place name with query matches in bold.
 */
@Composable
fun SearchResultRow(
    modifier: Modifier = Modifier,
    searchQuery: String,
    result: AbstractPlaceDto,
    onActiveChange: (Boolean) -> Unit,
    onResultClicked: (AbstractPlaceDto) -> Unit
) {

    Surface(
        modifier = modifier
            .clickable {
                // Deactivates first, hiding the dropdown, and then delivers the chosen place.
                onActiveChange(false)
                onResultClicked(result)
            },
        color = Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp, bottom = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon depends on the runtime type: a recent search marked as home gets the home
            // icon, any other recent search the history icon, and unlisted subtypes fall back to
            // the same pin as LocationPlaceDto.
            val icon = when (result) {
                is RecentSearchPlaceDto -> if (result.isHome()) {
                    R.drawable.ic_home
                } else {
                    R.drawable.ic_history
                }
                is LocationPlaceDto -> R.drawable.ic_location_on
                is SiteListDataPlaceDto -> R.drawable.icon_site
                is StationPlaceDto -> R.drawable.ic_ev_station
                else -> R.drawable.ic_location_on
            }
            // A home recent search shows a localized label instead of its description; a null
            // description becomes an empty string.
            val name = when {
                (result is RecentSearchPlaceDto && result.isHome()) -> stringResource(R.string.map_legend_home)
                else -> result.description.orEmpty()
            }

            // A 12dp start gap, then a 20dp icon tinted like the text and marked decorative.
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.dropdown_tint)))

            // Split around each occurrence of the query so that matches can be highlighted
            val quotedQuery = Regex.escape(searchQuery)
            // The lookbehind and lookahead split at the edges of each match and keep the query
            // text as its own piece, e.g. "Main Station" with query "Station" gives ["Main ",
            // "Station"]. The regex is case-sensitive. With an empty query every position matches,
            // so the name splits into single characters plus empty ends.
            val splitList = name?.split("(?<=$quotedQuery)|(?=$quotedQuery)".toRegex())

            // Pieces are appended in order, so the text is unchanged; only pieces equal to the
            // query, ignoring case, are bold. Empty pieces add nothing.
            val annotatedString = buildAnnotatedString {
                splitList?.forEach { item ->
                    if (item.equals(searchQuery, ignoreCase = true)) {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(item)
                        }
                    } else {
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append(item)
                        }
                    }
                }

            }

            // Long names are cut to one line with an ellipsis.
            Text(
                modifier = Modifier.padding(8.dp),
                text = annotatedString,
                color = colorResource(R.color.dropdown_tint),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge)

        }
    }
}
