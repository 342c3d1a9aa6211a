/*
 * Builds the profile page in Compose: a header showing either the signed-in customer or a sign-up
 * link, followed by a lazy menu list whose groups expand in place. ProfileScreen gets ProfileVm
 * through the factory, collects its UI state and menu items, and rereads the customer detail from
 * the authentication service each time the lifecycle reaches STARTED. Menu clicks go to the view
 * model's onMenuItemClick together with an activity-result launcher, whose result sends the user
 * back to the main page. The view model can also ask for a confirmation dialog that opens
 * registration once confirmed, and logout passes through its own confirmation dialog before
 * reaching the view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.LogoutDialog
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.ConfirmDialog

/**
 * Spacing values are plain Floats turned into dp where used; section padding reuses the screen
 * padding on both axes, so every header edge gets 20 dp.
 */
val ScreenPadding = 20f
val ItemVerticalPadding = 15.5f
val SectionPadding = ScreenPadding
val SectionVerticalPadding = SectionPadding
val IconPadding = 10f
/**
 * Added to the 20 dp start padding for rows inside an expanded group, so sub-items start at 20 +
 * 34 = 54 dp.
 */
val SubItemIndent = 34f

@Composable
fun MenuDivider() {
    Divider(thickness = 1.dp, color = colorResource(id = R.color.separator))
}

/**
 * A 32 dp filled circle with its text centred; a null text leaves the circle empty.
 */
@Composable
fun MenuHeader(
    headerText: String?,
) =
    Box(
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(colorResource(id = R.color.menu_header_background), CircleShape),

        contentAlignment = Alignment.Center
    ) {
        Text(
            text=headerText ?: "",
            color = colorResource(id = R.color.white),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
}
/**
 * One tappable row made of an icon, a label and, for groups only, a chevron; the start padding is
 * ScreenPadding plus indent, so top-level rows start at 20 dp.
 */
@Composable
fun MenuItemRow(
    context: Context,
    entry: MenuItem,
    indent: Float = 0f,
    onClick: (item: MenuItem) -> Unit
) =
    Row(
        modifier = Modifier
            .clickable {
                onClick(entry)
            }
            .padding(
                start = (ScreenPadding + indent).dp,
                top = ItemVerticalPadding.dp,
                end = ScreenPadding.dp,
                bottom = ItemVerticalPadding.dp
            )
    ) {
        Icon(
            painter = painterResource(entry.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically),
            tint = Color.Unspecified
        )
        Text(
            text = entry.label?.takeIf { !it.isNullOrEmpty() } ?: context.getString(entry.titleRes),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(0.5f)
                .padding(start = IconPadding.dp)
        )
        // The chevron reads the group's expanded state, so toggling that state redraws this row
        // with the other icon.
        if (entry is MenuItem.Group) {
            Icon(
                painter = painterResource(if (entry.expanded.value) R.drawable.ic_menu_expanded else R.drawable.ic_menu_colapsed),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterVertically),
                tint = Color.Unspecified
            )
        }
    }

/**
 * Each visible item is drawn as a row or an expandable group section; a hidden item draws nothing
 * at all, not even its divider.
 */
@Composable
fun PageConent(
    context: Context,
    items: Array<MenuItem>,
    onItemClick: (item: MenuItem) -> Unit
) =
    LazyColumn {
        items(items.size) {index ->
            val menuItem = items[index]

            if (menuItem.visible) {
                when (menuItem) {
                    is MenuItem.Group -> GroupMenuSection(context, menuItem, onItemClick)
                    else -> MenuItemRow(context, menuItem, 0f, onItemClick)
                }

                // The test uses the array index, not the count of visible items, so when the last
                // entry is hidden the last visible row still gets a divider.
                if (index < items.size - 1) {
                    MenuDivider()
                }
            }
        }
    }

/**
 * Shows the group's own row and, while expanded, its visible sub-items indented beneath it; only
 * the sub-item clicks reach onItemClick.
 */
@Composable
fun GroupMenuSection(
    context:Context,
    group: MenuItem.Group,
    onItemClick: (item: MenuItem) -> Unit
) =
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The group header toggles its sub-items instead of reporting a click
        MenuItemRow(context, group, onClick = { group.expanded.value = !group.expanded.value })
        // The divider under the header appears only when sub-items follow it.
        if (group.expanded.value) {
            MenuDivider()
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (item in group.items) {
                    if (item.visible) {
                        MenuItemRow(context, item, SubItemIndent, onItemClick)
                        // Position comes from indexOf, which returns the first equal element, and
                        // hidden items still count toward the list size.
                        if (group.items.indexOf(item) < group.items.size - 1) {
                            MenuDivider()
                        }
                    }
                }
            }
        }
    }

/**
 * Shows an initials badge, the full name and the email, with a logout icon at the end of the row.
 */
@Composable
fun UserInfoHeader(
    customer: CustomerDetailDto,
    onLogoutClick:() -> Unit
) =
    Row(
        modifier = Modifier
            .padding(start = SectionPadding.dp, top = SectionVerticalPadding.dp, end = SectionPadding.dp, bottom = SectionVerticalPadding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes the first character of each name, e.g. "Ada" and "Lee" give "AL"; a null or empty
        // name contributes nothing.
        MenuHeader("${customer.firstName?.firstOrNull() ?: ""}${customer.lastName?.firstOrNull() ?: ""}")
        Column(modifier = Modifier
            .weight(0.5f) // Fill the remaining space
            .padding(start = IconPadding.dp, top = 0.dp, end = IconPadding.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            val firstName = remember(customer.firstName ?: "") { mutableStateOf(customer.firstName ?: "") }
            val lastName = remember(customer.lastName ?: "") { mutableStateOf(customer.lastName ?: "") }
            // The space is always inserted, so a customer with only the first name "Ada" shows
            // "Ada ".
            Text(
                text = "${customer.firstName ?: ""} ${customer.lastName ?: ""}",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge.copy(color = colorResource(id = R.color.text_primary))
            )

            Text(
                text = "${customer.email ?: ""}",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The icon only reports the click; in this screen the handler opens the logout
        // confirmation dialog.
        Icon(
            painter = painterResource(id = R.drawable.icon_menu_logout),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    onLogoutClick()
                },
           tint = Color.Unspecified
        )
}

/**
 * The whole row, icon and underlined link text together, is one click target.
 */
@Composable
fun SignupRow(
    onSignupClick: () -> Unit
) =
    Row(
        modifier = Modifier
            .padding(end = SectionPadding.dp)
            .clickable { onSignupClick() }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_menu_account),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = SectionPadding.dp, top = SectionVerticalPadding.dp, bottom = SectionVerticalPadding.dp)
                .size(30.dp), tint = Color.Unspecified
        )
        Text(
            text = stringResource(R.string.login_page_signup),
            color = colorResource(id = R.color.link_default),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(0.5f) // Fill the remaining space
                .padding(IconPadding.dp)
        )
    }

/**
 * Wires the view model, the local dialog flags and the customer data into the header and menu;
 * recomposes whenever the collected flows or these states change.
 */
@Composable
fun ProfileScreen(
    factory: ViewModelFactory,
    navigateBackToMainPage: () -> Unit,
    onProfileMenuItemClick: (item: MenuItem) -> Unit,
) {
    // Whatever result the started activity returns, the user is sent back to the main page; the
    // launcher itself is handed to the view model on menu clicks.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { navigateBackToMainPage() }
    )
    val profileVm = viewModel<ProfileVm>(factory = factory)
    val state: State<ProfileVm.ProfileUiState> = profileVm.uiStateFlow.collectAsState()
    val menuItems = profileVm.menuItemsFlow.collectAsState()
    val showLogoutDialog = remember { mutableStateOf(false) }
    // Starts as null, so until the first STARTED read the header takes the sign-up branch even for
    // a logged-in user.
    val customerData = remember { mutableStateOf<CustomerDetailDto?>(null) }
    val customerLeaveDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect starts once, but repeatOnLifecycle reruns its block on every return to STARTED,
    // so the customer detail is reread after coming back from another screen.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            customerData.value = profileVm.authenticationService.userAccount.customerDetail
        }
    }
    // Confirming calls logout before closing the dialog; dismissing only closes it.
    if (showLogoutDialog.value) {
        LogoutDialog(
            onDismissRequest = { showLogoutDialog.value = false },
            onLogoutConfirm = {
                profileVm.logout()
                showLogoutDialog.value = false
            }
        )
    }

    // Started with a plain startActivity rather than the launcher, so finishing registration does
    // not trigger the navigate-back result handler.
    val onSignupClicked = {
        context.startActivity(Intent(context, RegisterPageActivity::class.java))
    }

    val onLogoutClicked = {
        showLogoutDialog.value = true
    }

    // Raised only by the view model through the trailing callback below; confirming closes the
    // dialog first, then opens registration.
    if (customerLeaveDialog.value) {
        ConfirmDialog(
            title = R.string.smart_settings_otp_alert_title,
            onConfirmClick = {
                customerLeaveDialog.value = false
                onSignupClicked()
            },
            onDismissClick = { customerLeaveDialog.value = false }
        )
    }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The spinner is the first child of the Box, so the menu column is drawn over it and
            // stays visible while loading.
            if (state.value == ProfileVm.ProfileUiState.Loading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LottieProgress(modifier = Modifier.size(64.dp))
                }
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The user header needs both LoggedIn and loaded customer data; in every other
                // case the sign-up row is shown unless the view model hides it.
                if (state.value == ProfileVm.ProfileUiState.LoggedIn && customerData.value != null) {
                    UserInfoHeader(customerData.value!!, onLogoutClicked)
                } else {
                    if (!profileVm.hideSignUpButton) {
                        SignupRow(onSignupClicked)
                    }
                }
                // Every menu click, including those from expanded group sub-items, is forwarded
                // with the context, the launcher, the current UI state and the outer callback; the
                // trailing lambda opens the confirmation dialog.
                PageConent(context, menuItems.value) { menuItem ->
                    profileVm.onMenuItemClick(context, menuItem, launcher, state.value, onProfileMenuItemClick) {
                        customerLeaveDialog.value = true
                    }
                }
            }

        }
}
