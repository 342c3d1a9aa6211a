/*
 * Renders a stateless activation-code entry screen: a bold title, a message, a code field with a
 * forward button, a resend link and an optional logo at the bottom. All state comes from the
 * caller. The code arrives as codeText and each edit goes back out through onValueChanged, so the
 * field only changes when the caller passes the new value back in. Submission reaches actionDone
 * by two paths, the keyboard's Done action and the icon button. The one enabled flag gates the
 * field, the forward button and the resend button together.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.activation

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexTextField
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryIconButton

/**
 * The style argument is a string resource id used as the field's label, not a text style. hint is
 * read only when checked is false.
 */
@Composable
fun ActivationView(
    modifier: Modifier,
    codeText: String,
    enabled: Boolean,
    onValueChanged: (String) -> Unit,
    actionDone: () -> Unit,
    resendCode: () -> Unit,
    hint: String?,
    checked: Boolean,
    @StringRes style: Int
) {
    // The Box lets the logo sit over the full-size column and align itself to the bottom center,
    // apart from the column's top-down flow.
    Box(
        modifier = modifier.background(color = MaterialTheme.colorScheme.background, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                modifier = Modifier.padding(bottom = 16.dp),
                text = stringResource(id = R.string.fragment_activation_title),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            )

            // With checked true, the email message is shown and hint is ignored. With checked
            // false and hint "abc", the message resource is formatted with "abc". With checked
            // false and a null or empty hint, the result is "", so the Text below still composes
            // but shows nothing.
            val contentText = if(checked) stringResource(id = R.string.fragment_activation_message_email) else {
                if(!hint.isNullOrEmpty()) stringResource(id = R.string.fragment_activation_message, hint) else ""
            }

            Text(
                text = contentText,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = colorResource(
                        id = R.color.text_secondary
                    )
                )
            )

            Row(
                modifier = Modifier.padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {


                // weight(1f) gives the field the row width left over after the padded button.
                // isError is always false here, so no error state is ever shown.
                ZalvadexTextField(
                    value = codeText,
                    onValueChanged = onValueChanged,
                    modifier = Modifier
                        .weight(1f),
                    enabled = enabled,
                    label = stringResource(id = style),
                    isError = false,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        actionDone()
                    }),
                    content = null,
                )

                // This button calls the same actionDone as the keyboard's Done action, so the
                // caller's handler runs the same way whichever path the user takes.
                PrimaryIconButton(
                    modifier = Modifier.padding(start = 12.dp),
                    icon = R.drawable.ic_arrow_forward,
                    onClick = actionDone,
                    enabled = enabled
                )
            }

            // Only top padding is non-zero; the underline makes this text button look like a link.
            SecondaryTextButton(modifier = Modifier.padding(start = 0.dp, end = 0.dp, top = 8.dp, bottom = 0.dp),
                onClick = resendCode, text = stringResource(id = R.string.fragment_activation_resend_activation),
                enabled = enabled, style = MaterialTheme.typography.labelLarge.copy(
                textDecoration = TextDecoration.Underline))
        }

        val context = LocalContext.current

        // The boolean resource is read on each composition, so resource qualifiers or build
        // variants decide whether the logo appears; when it is false, nothing is drawn in its
        // place.
        if (context.resources.getBoolean(R.bool.show_powered_by_zalvadex_logo)) {
            // The tint recolors the image with text_primary so the logo follows the theme's text
            // color.
            Image(
                painter = painterResource(id = R.drawable.powered_by_zalvadex),
                contentDescription = "powered by Acme logo",
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .align(Alignment.BottomCenter),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_primary)),
            )
        }
    }
}
