package eu.nets.pia.card

import app.reference.ParcelableResultContract
import eu.nets.pia.ProcessResult
import eu.nets.pia.ui.main.PiaActivity

/** Opens the card form for a card process; the form returns its [ProcessResult] under the contract's key. */
class CardProcessActivityResultContract : ParcelableResultContract<CardProcess, ProcessResult<*>, PiaActivity>(
    PiaActivity::class.java,
    { message -> ProcessResult.Cancellation(null, message) }
) {
    override fun createIntent(context: android.content.Context, input: CardProcess): android.content.Intent {
        CardScheme.excludedCards = input.excludedCards
        return super.createIntent(context, input)
    }
}
