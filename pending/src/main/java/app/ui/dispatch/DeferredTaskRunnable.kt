package app.ui.dispatch

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Trace
import android.widget.EditText
import androidx.activity.ComponentDialog
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Utils
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask
import com.zalvadex.mobile.android.core.task.ExternalCouponCheckTask
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.slider.layout.ex.ViewPagerEx
import com.zalvadex.mobile.android.driver.model.RegisterPageFragmentEventType
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.installations.FirebaseInstallations
import com.stripe.android.stripe3ds2.views.ThreeDS2TextView
import app.ui.keyboard.ShowKeyboardRunnable
import transport.WorkInitializerTask
import java.io.ByteArrayInputStream
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable

/**
 * taskType picks the action, and target must be of the type that case casts to, or run throws
 * ClassCastException. Any value above 28 is treated as a WorkInitializer.
 */
class DeferredTaskRunnable(val target: Any, val taskType: Int) : Runnable {
    override fun run() {
        when(taskType) {
            0 -> openPdf(target as DownloadAndOpenPDFTask)
            1 -> externalCouponCheck(target as ExternalCouponCheckTask)
            2 -> (target as CarouselLayoutManager).v0()
            3 -> {
                val registry = (target as ProcessLifecycleOwner)
                val noneResumed = registry.b == 0
                if (noneResumed) {
                    registry.c = true
                    registry.f.f(Lifecycle.Event.ON_PAUSE)
                }
                // This check runs after the pause step and reads the c it may have just set, so
                // one run can dispatch ON_PAUSE and then ON_STOP, always in that order.
                if (registry.a == 0 && registry.c) {
                    registry.f.f(Lifecycle.Event.ON_STOP)
                    registry.d = true
                }
            }
            4 -> (target as RegisterAddressPageFragment).onCancelWizardRequested()
            5 -> RegisterDropInPageFragment.invokeCompleteRegistration(target as RegisterDropInPageFragment)
            6 -> (target as RegisterExternalPaymentPageFragment).publishWizardCancel()
            7 -> (target as RegisterMonerisPaymentPageFragment).systemServiceLocator.eventBus.publish(RegisterPageFragmentEvent(RegisterPageFragmentEventType.EVENT_WIZARD_CANCEL))
            8 -> (target as RegisterVehiclePageFragment).onCancelClicked()
            9 -> {
                val mRuntimeEditText = target as EditText
                // Focus is requested first, and the keyboard runnable is posted to the view's
                // queue, so it runs in a later message after the field holds focus.
                mRuntimeEditText.requestFocus()
                mRuntimeEditText.post(ShowKeyboardRunnable(mRuntimeEditText, 0))
            }
            10 -> FirebaseInstallations.d(target as FirebaseInstallations)
            11 -> refreshMonerisGateway(target as MonerisPaymentMethodPageActivity)
            12 -> publishPaymentMethodUpdate(target as PaymentMethodsPageActivity)
            13 -> (target as AndroidApplicationDisplayFactory).dismissProgress()
            14 -> RippleHostView.a(target as RippleHostView)
            15 -> {
                val fragment = target as RegisterPageFragment
                // A fragment without an activity or a binding skips the progress check instead of
                // touching a detached UI.
                if (fragment.activity != null && fragment.binding != null) {
                    fragment.checkProgress()
                }
            }
            16 -> (target as TextInputLayout).d.requestLayout()
            17 -> refreshSemantics(target as AndroidContentCaptureManager)
            18 -> ComponentDialog.a(target as ComponentDialog)
            19 -> Utils.b(target as ByteArrayInputStream)
            20 -> {
                val drawable = target as LottieDrawable
                val semaphore = drawable.O
                val layer = drawable.p
                // A null layer means nothing is acquired and the progress update is dropped.
                // Exceptions other than interruption pass on after the finally block.
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        layer.r(drawable.b.c())
                    } catch (e: InterruptedException) {
                        // interrupted while waiting: this progress update is skipped
                    } finally {
                        semaphore.release()
                    }
                }
            }
            21 -> (target as LottieTask<*>).c()
            22 -> Functions.l(target as Functions.FailableRunnable<*>)
            23 -> (target as TimedSemaphore).endOfPeriod()
            24 -> Failable.e(target as FailableRunnable<*>)
            25 -> ViewPagerEx.a(target as ViewPagerEx)
            26 -> {
                val detailsView = target as ThreeDS2TextView
                val rect = Rect(0, 0, detailsView.width, detailsView.height)
                // getHitRect overwrites the size-based values set just above. Passing false for
                // immediate lets the scroll animate.
                detailsView.getHitRect(rect)
                detailsView.requestRectangleOnScreen(rect, false)
            }
            27 -> {
                val view = target as AndroidComposeView
                // The flag is cleared before the check, so it stays false even if the exception
                // below is thrown.
                view.G0 = false
                val event = view.A0!!
                // Action 10 is MotionEvent.ACTION_HOVER_EXIT. A0 must still be set, or the
                // non-null assertion above throws.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.G(event)
            }
            28 -> {
                val compat = target as AndroidComposeViewAccessibilityDelegateCompat
                Trace.beginSection("measureAndLayout")
                // Each endSection sits in a finally so the trace sections stay balanced if a step
                // throws. J is reset only after both steps finish.
                try {
                    compat.d.s(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    compat.n()
                } finally {
                    Trace.endSection()
                }
                compat.J = false
            }
            else -> {
                val initializer = target as WorkInitializer
                (initializer.d as SQLiteEventStore).A(WorkInitializerTask(initializer))
            }
        }
    }

    private fun openPdf(task: DownloadAndOpenPDFTask) {
        val displayHolder = task.displayHolder
        if (displayHolder != null) {
            (displayHolder.displayFactory as AndroidApplicationDisplayFactory).dismissProgress()
        }
        Intent("android.intent.action.VIEW").setType("application/pdf")
        val viewIntent = Intent()
        viewIntent.setAction("android.intent.action.VIEW")
        // The read grant lets the receiving viewer open the file URI, which it could not read
        // otherwise.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        viewIntent.setDataAndType(task.fileUri, "application/pdf")
        // Any launch failure shows the message, including having no PDF viewer installed. The
        // progress has already been dismissed by then.
        try {
            task.context.startActivity(viewIntent)
        } catch (e: Exception) {
            (task.services.displayFactory as AndroidApplicationDisplayFactory)
                    .showMessage("Could not find an application to open the PDF file.")
        }
    }

    private fun externalCouponCheck(task: ExternalCouponCheckTask) {
        val result = task.result
        val activity = task.callback.activity
        // The result is handed to the activity's UI thread, so this runnable may run on any
        // thread.
        activity.runOnUiThread(androidx.lifecycle.a_2(16, activity, result))
    }

    private fun refreshMonerisGateway(activity: MonerisPaymentMethodPageActivity) {
        activity.monerisPaymentGatewayView?.requestCheckoutTicket()
    }

    private fun publishPaymentMethodUpdate(activity: PaymentMethodsPageActivity) {
        val event = PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_SUCCESS)
        val service = activity.driverServiceLocator.paymentMethodService as AndroidPaymentMethodService
        // The card is taken and cleared before publishing, so a later update never resends it. The
        // event may carry a null card.
        val updatedCard = service.lastUpdatedCard
        service.lastUpdatedCard = null
        event.card = updatedCard
        // UPDATE_SUCCESS is published before UPDATE_END, and listeners rely on that order.
        activity.systemServiceLocator!!.eventBus.publish(event)
        activity.systemServiceLocator!!.eventBus.publish(PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END))
    }

    // Reports text changes of semantics nodes to the content capture session,
    // then stores a copy of the current nodes for the next comparison.
    private fun refreshSemantics(manager: AndroidContentCaptureManager) {
        if (manager.f()) {
            val composeView = manager.a
            composeView.s(true)
            manager.n(composeView.semanticsOwner.a(), manager.o)
            manager.m(composeView.semanticsOwner.a(), manager.o)
            val currentNodes = manager.e()
            val currentKeys = currentNodes.b
            val currentMetadata = currentNodes.a
            // Metadata words hold eight slot bytes each. With fewer than two words there is no
            // group to scan and the reporting pass is skipped.
            val lastGroup = currentMetadata.size - 2
            val previousNodes = manager.n
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var slotWord = currentMetadata[group]
                    // A word that matches the mask has no slot to visit and is skipped whole.
                    if (((slotWord.inv() shl 7) and slotWord and -9187201950435737472L) != -9187201950435737472L) {
                        // Groups before the last scan 8 slots and the last scans 7. For example,
                        // with lastGroup 2, group 2 gives (0).inv() ushr 31 = 1, so 7 slots.
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A low byte under 128 marks a slot that holds an entry. Each shift by
                            // 8 brings the next slot's byte down.
                            if ((slotWord and 0xffL) < 128L) {
                                // Keys are laid out eight per group: group 2, slot 3 is index 19.
                                val nodeKey = currentKeys[(group shl 3) + slot]
                                val copy = previousNodes.c(nodeKey) as SemanticsNodeCopy?
                                val bounds = currentNodes.c(nodeKey) as SemanticsNodeWithAdjustedBounds?
                                val node = bounds?.a
                                if (node == null) {
                                    InlineClassHelperKt.c("no value for specified key")
                                }
                                val config = node!!.d
                                val semanticsId = node.g
                                val props = config.a
                                // A node with no stored copy reports its text as new. A node with
                                // a copy reports only when its first text differs from the copy's.
                                if (copy == null) {
                                    for (entry in config) {
                                        if (entry.key == SemanticsProperties.u) {
                                            val texts = props[SemanticsProperties.u] as List<*>?
                                            val text = (texts?.firstOrNull() as AnnotatedString?).toString()
                                            // Content capture sessions exist only from API 29, so
                                            // older devices skip the report.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                val session = manager.c
                                                if (session != null) {
                                                    val autofillId = session.a(semanticsId)
                                                    if (autofillId == null) {
                                                        InlineClassHelperKt.c("Invalid content capture ID")
                                                    }
                                                    session.c(autofillId!!, text)
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    for (entry in config) {
                                        if (entry.key == SemanticsProperties.u) {
                                            val oldTexts = copy.a.a[SemanticsProperties.u] as List<*>?
                                            val oldText = oldTexts?.firstOrNull() as AnnotatedString?
                                            val newTexts = props[SemanticsProperties.u] as List<*>?
                                            val newText = newTexts?.firstOrNull() as AnnotatedString?
                                            if (oldText != newText) {
                                                val text = newText.toString()
                                                if (Build.VERSION.SDK_INT < 29) {
                                                    // This continue moves to the next config entry, not
                                                    // the next node.
                                                    continue
                                                }
                                                val session = manager.c ?: continue
                                                val autofillId = session.a(semanticsId)
                                                if (autofillId == null) {
                                                    InlineClassHelperKt.c("Invalid content capture ID")
                                                }
                                                session.c(autofillId!!, text)
                                            }
                                        }
                                    }
                                }
                            }
                            slotWord = slotWord shr 8
                        }
                        // A short slot count only happens on the last group, so this ends the
                        // scan.
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
            // The copies are rebuilt only after the reporting pass, so every comparison above used
            // the copies from the previous refresh.
            previousNodes.d()
            val nodes = manager.e()
            val nodeKeys = nodes.b
            val nodeValues = nodes.c
            val nodeMetadata = nodes.a
            val lastNodeGroup = nodeMetadata.size - 2
            if (lastNodeGroup >= 0) {
                var group = 0
                while (true) {
                    var slotWord = nodeMetadata[group]
                    if (((slotWord.inv() shl 7) and slotWord and -9187201950435737472L) != -9187201950435737472L) {
                        val slotCount = 8 - ((group - lastNodeGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slotWord and 0xffL) < 128L) {
                                val index = (group shl 3) + slot
                                val nodeKey = nodeKeys[index]
                                val bounds = nodeValues[index] as SemanticsNodeWithAdjustedBounds
                                // Each current node is stored under the same key it had in the
                                // current map for the next comparison.
                                previousNodes.i(nodeKey, SemanticsNodeCopy(bounds.a, manager.e()))
                            }
                            slotWord = slotWord shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastNodeGroup) {
                        break
                    }
                    group++
                }
            }
            // The root copy is replaced last, after n and m above have used the previous one.
            manager.o = SemanticsNodeCopy(composeView.semanticsOwner.a(), manager.e())
            manager.p = false
        }
    }
}
