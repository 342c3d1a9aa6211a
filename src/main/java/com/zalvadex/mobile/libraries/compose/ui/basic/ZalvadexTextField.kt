/*
 * Wraps the Material3 TextField with transparent containers and app colours for unfocused,
 * disabled and indicator states, passing value, keyboard settings and transformation through
 * unchanged. Text colour is picked from enabled, and label and supporting text take whatever
 * content colour the field provides for its current state. The optional content lambda becomes the
 * trailing icon.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.VisualTransformation
import com.zalvadex.mobile.android.cez.driver.R

@Composable
fun ZalvadexTextField(
    value: String,
    onValueChanged: (text: String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    label: String,
    isError: Boolean = false,
    supportingText: String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    content: (@Composable () -> Unit)? = null,
) {
    // When enabled the text keeps the surrounding content colour; otherwise it uses the disabled
    // colour.
    val textStyle = MaterialTheme.typography.bodyLarge.run {
        val color = if (enabled) LocalContentColor.current
        else colorResource(id = R.color.disabled)

        copy(color = color)
    }

    // All four container colours are transparent, so only the indicator line and text show the
    // field's state.
    val colors = TextFieldDefaults.colors(
        disabledTextColor = colorResource(id = R.color.disabled),
        unfocusedLabelColor = colorResource(id = R.color.disabled),
        unfocusedPlaceholderColor = colorResource(id = R.color.disabled),
        focusedPlaceholderColor = colorResource(id = R.color.disabled),
        unfocusedIndicatorColor = colorResource(id = R.color.disabled),
        focusedIndicatorColor = colorResource(id = R.color.separator),

        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        errorContainerColor = Color.Transparent,
    )

    TextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChanged,
        enabled = enabled,
        isError = isError,
        placeholder = null,
        textStyle = textStyle,
        visualTransformation = visualTransformation,
        label = { Text(text = label, color = LocalContentColor.current) },
        supportingText = { Text(text = supportingText, color = LocalContentColor.current) },
        trailingIcon = content,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors,
    )
}
