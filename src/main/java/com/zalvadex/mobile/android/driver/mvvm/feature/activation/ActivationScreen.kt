/*
 * Compose screen for entering an activation code, backed by an ActivationViewModel built through
 * the supplied factory. It collects the model's loading flow and online-state flow. While loading,
 * it draws a centred progress animation over all content. It passes the online state on as the
 * enabled flag of the code view. A gradient header with toolbar and logo sits above
 * ActivationView, which reads and writes the model's codeInput and sends its done and resend
 * callbacks to onUserAction as ActivationAction values. Back navigation is left to the caller
 * through onNavigateBack.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.libraries.compose.ui.basic.FlavorLogo
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.TranslucentToolbar
import com.zalvadex.mobile.libraries.compose.ui.view.activation.ActivationView

@Composable
fun ActivationScreen(
    factory: ViewModelFactory,
    onNavigateBack: () -> Unit,
) {
    // The factory is passed so the view model can be built with its dependencies; viewModel
    // returns the same instance across recompositions for the same owner.
    val model = viewModel<ActivationViewModel>(factory = factory)
    // collectAsState turns each flow into Compose state, so a new emission recomposes the screen.
    val loading by model.loadingFlow.collectAsState()
    // When the online state is false, the code view receives enabled = false.
    val enabled by model.onlineStateProvider.onlineStateFlow.collectAsState()

    Scaffold(containerColor = Color.Transparent) { innerPadding ->
        Box {
            // This overlay is declared before the Column but has zIndex 100, so it is drawn above
            // the form and covers the full screen.
            if (loading) {
                Box(modifier = Modifier
                    .fillMaxSize(1f)
                    .zIndex(100f)) {
                    LottieProgress(modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.Center))
                }
            }
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The header takes 17% of the available height, for example 136 dp of an 800 dp
                // column, and the code view gets what remains.
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.17f)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    colorResource(R.color.background_gradient_start),
                                    colorResource(R.color.background_gradient_end)
                                )
                            )
                        ).fillMaxWidth(1f)
                ) {
                    TranslucentToolbar(onNavigateBack = onNavigateBack)
                    FlavorLogo(
                        modifier = Modifier
                            .align(Alignment.Center)
                    )
                }

                // The model's codeInput is the single holder of the typed text: each edit is
                // written back to it, and the field shows its current value.
                ActivationView(
                    modifier = Modifier
                        .background(colorResource(R.color.container_background), RectangleShape),
                    codeText = model.codeInput.value,
                    enabled = enabled,
                    onValueChanged = { model.codeInput.value = it },
                    actionDone = { model.onUserAction(ActivationAction.Activate) },
                    resendCode = { model.onUserAction(ActivationAction.ResendCode) },
                    hint = model.activationSource,
                    checked = model.isEmailActivation,
                    style = model.activationLabelRes
                )
            }


        }
    }
}
