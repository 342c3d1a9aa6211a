package eu.nets.pia

/** What went wrong in a payment process; the error that a [ProcessResult.Failure] carries. */
interface PaymentErrorType : android.os.Parcelable
