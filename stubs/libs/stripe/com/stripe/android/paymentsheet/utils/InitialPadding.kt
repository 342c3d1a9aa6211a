// Stand-in for a class of Stripe's paymentsheet that is newer than the newest served release (20.47.3): called
// members only (none; payment/sheet/InsetsListener only hands it on).
package com.stripe.android.paymentsheet.utils

/** A view's padding as it was before window insets were applied. */
class InitialPadding
