/*
 * Builds the notification settings screens in Compose: a scrolling list that sums up each
 * configuration's email and mobile channels, and an editor that switches those channels on and
 * off. NotificationsPageView draws one NotificationConfigItem for each list entry and reports the
 * tapped entry's index through onItemClick. NotificationConfigView keeps local Compose state to
 * drive redraws, but it also writes every user change straight into the mutable mobile and email
 * fields of the NotificationConfigData it was given, so the caller's object holds the edits.
 * Mobile delivery is one of None, Sms, Push or Both.
 */
@file:JvmName("NotificationPageViewKt")

package com.zalvadex.mobile.libraries.compose.ui.view.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChip
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSwitch
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType
import com.zalvadex.mobile.libraries.model.app.notification.toDisplayString

/**
 * Draws one summary row: the config label on the start side, and on the end side a channel
 * summary, a forward arrow and a bottom divider. A tap anywhere on it calls onItemClick.
 */
@Composable
fun NotificationConfigItem(config: NotificationConfigData, onItemClick: () -> Unit) {
    val context = LocalContext.current
    // Both this Column and the inner Row call the same onItemClick. The Row's clickable is applied
    // after its 18dp padding, so taps on that padding and on the divider reach the Column instead.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
                .clickable { onItemClick() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) gives the label only the width left over after the summary and arrow, so
            // a long label wraps to two lines and then ends in an ellipsis, while the summary
            // keeps its full width.
            Text(
                text = config.displayText.orEmpty(),
                modifier = Modifier.weight(1F),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge
            )

            Row(
                modifier = Modifier.padding(start = 10.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row counts as off only when email is false and mobile is None. Any single
                // enabled channel makes it on.
                val isOff = !config.email && config.mobile == NotificationMobileType.None
                // Builds the summary from the enabled channels. For example, email=true with
                // mobile=Sms gives the email string, then ", ", then the Sms display string. Email
                // alone gives only the email string, and email=false with mobile=Push gives only
                // the Push display string.
                val text = if (isOff)
                    context.getString(R.string.notifications_off)
                else if (config.email && config.mobile != NotificationMobileType.None)
                    context.getString(R.string.notifications_email) + ", " + config.mobile.toDisplayString(context)
                else if (config.email)
                    context.getString(R.string.notifications_email)
                else
                    config.mobile.toDisplayString(context)

                // Off rows draw their summary at 35% opacity, so they read as inactive next to
                // active rows at full opacity.
                val textAlpha = if (isOff) 0.35F else 1F
                Text(
                    text = text,
                    modifier = Modifier.alpha(textAlpha),
                    color = colorResource(R.color.text_secondary),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge
                )

                val layoutDirection = LocalLayoutDirection.current
                val isRtl = layoutDirection == LayoutDirection.Rtl
                Image(
                    painter = painterResource(R.drawable.icon_arrow_next),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        // mirror the arrow for right-to-left layouts
                        .graphicsLayer(scaleX = if (isRtl) -1F else 1F),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_secondary))
                )
            }
        }

        // Draws a 1dp separator inside the Column, under the padded Row, so each list item carries
        // its own bottom divider.
        Divider(thickness = 1.dp, color = colorResource(R.color.separator))
    }
}

/**
 * Edits one config. The mobile section appears when showSms or showPush is true, and the email
 * section appears when showEmail is true. Each section's controls write back into config as the
 * user changes them.
 */
@Composable
fun NotificationConfigView(modifier: Modifier, config: NotificationConfigData, showEmail: Boolean, showSms: Boolean, showPush: Boolean) {
    Column(
        modifier = modifier
            .padding(vertical = 20.dp)
            .fillMaxSize()
    ) {
        if (showSms || showPush) {
            // Seeded from config.mobile, again for each new config. The UI reads this state, and
            // each change is mirrored back into config.
            var mobile by remember(config) { mutableStateOf(config.mobile) }

            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_phone),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_secondary))
                )
                Text(
                    text = stringResource(R.string.notifications_allow_mobile),
                    modifier = Modifier.weight(1F),
                    style = MaterialTheme.typography.bodyLarge
                )

                // The switch is on while any mobile channel (Sms, Push or Both) is selected.
                val checked = mobile != NotificationMobileType.None
                // Turning the switch on selects Sms when showSms is true, and Push otherwise.
                // Turning it off selects None. The lambda is remembered with config and showSms as
                // keys, so a new config or a change in showSms rebuilds it, and it always writes
                // to the current object and uses the current flag.
                ZalvadexSwitch(checked = checked, onCheckedChange = remember(config, showSms) {
                    { newValue: Boolean ->
                        mobile = if (!newValue) NotificationMobileType.None
                        else if (showSms) NotificationMobileType.Sms
                        else NotificationMobileType.Push
                        config.mobile = mobile
                    }
                })
            }

            Divider(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                thickness = 1.dp,
                color = colorResource(id = R.color.separator)
            )

            // The channel chips appear only while some mobile channel is active.
            if (mobile != NotificationMobileType.None) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.notifications_type),
                        modifier = Modifier.padding(horizontal = 20.dp),
                        color = colorResource(R.color.text_secondary),
                        style = MaterialTheme.typography.bodyLarge
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (showSms) {
                            // Toggles SMS while keeping the Push choice. Both becomes Push (SMS
                            // removed) and Push becomes Both (SMS added). Sms alone stays Sms and
                            // None stays None, so tapping here cannot clear the last selected
                            // channel; only the switch can turn mobile off.
                            val onSmsClick = remember(config) {
                                {
                                    mobile = when (mobile) {
                                        NotificationMobileType.Both -> NotificationMobileType.Push
                                        NotificationMobileType.Push -> NotificationMobileType.Both
                                        else -> mobile
                                    }
                                    config.mobile = mobile
                                }
                            }

                            Column(
                                modifier = Modifier.clickable { onSmsClick() },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.sms_notification),
                                    contentDescription = "",
                                    modifier = Modifier.padding(top = 12.dp)
                                )
                                // The SMS chip shows as selected for Sms or Both, and a tap runs
                                // the same toggle as a tap on its column.
                                ZalvadexChip(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    chipText = stringResource(R.string.notifications_sms),
                                    selected = mobile == NotificationMobileType.Sms || mobile == NotificationMobileType.Both,
                                    onChecked = { onSmsClick() }
                                )
                            }
                        }

                        // Mirrors the SMS block for Push. Both becomes Sms, Sms becomes Both, and
                        // Push alone or None stays unchanged.
                        if (showPush) {
                            val onPushClick = remember(config) {
                                {
                                    mobile = when (mobile) {
                                        NotificationMobileType.Both -> NotificationMobileType.Sms
                                        NotificationMobileType.Sms -> NotificationMobileType.Both
                                        else -> mobile
                                    }
                                    config.mobile = mobile
                                }
                            }

                            Column(
                                modifier = Modifier.clickable { onPushClick() },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.push_notification),
                                    contentDescription = "",
                                    modifier = Modifier.padding(top = 12.dp)
                                )
                                // The Push chip shows as selected for Push or Both.
                                ZalvadexChip(
                                    modifier = Modifier.padding(horizontal = 12.dp),
                                    chipText = stringResource(R.string.notifications_push),
                                    selected = mobile == NotificationMobileType.Push || mobile == NotificationMobileType.Both,
                                    onChecked = { onPushClick() }
                                )
                            }
                        }
                    }

                    Divider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.separator)
                    )
                }
            } else {
                // Runs during composition whenever the local state is None, so config.mobile is
                // set to None in step with it, for example right after the switch is turned off.
                config.mobile = NotificationMobileType.None
            }
        }

        if (showEmail) {
            // Unlike the mobile state, this one is keyed on the config.email value rather than on
            // the config object. After a toggle writes config.email, the key changes and the state
            // is created again, seeded with the same new value. A new config with a different
            // email value also reseeds it.
            var emailState = remember(config.email) { mutableStateOf(config.email) }
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_email_24dp),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_secondary))
                )
                Text(
                    text = stringResource(R.string.notifications_allow_email),
                    modifier = Modifier.weight(1F),
                    style = MaterialTheme.typography.bodyLarge
                )

                // Each toggle updates the local state, which redraws the switch, and also writes
                // config.email, so the caller's object holds the new value.
                ZalvadexSwitch(
                    checked = emailState.value,
                    onCheckedChange = { newValue: Boolean ->
                        emailState.value = newValue
                        config.email = newValue
                    }
                )
            }

            Divider(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                thickness = 1.dp,
                color = colorResource(id = R.color.separator)
            )
        }
    }
}

/**
 * Shows the configs in a full-size lazy list over the theme background, and passes back the
 * position of the tapped item.
 */
@Composable
fun NotificationsPageView(modifier: Modifier, list: List<NotificationConfigData>, onItemClick: (Int) -> Unit) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {
        LazyColumn {
            // Items are built by position, without keys, so the index given to onItemClick is the
            // item's position in list at the time of the tap.
            items(list.size) { index ->
                NotificationConfigItem(list[index], { onItemClick(index) })
            }
        }
    }
}
