/*
 * Concrete page event carrying a card id and a card object, both null until a caller assigns them.
 */
package com.zalvadex.mobile.driver.core.event.page;

import com.zalvadex.mobile.core.event.PageEvent;
import com.zalvadex.mobile.core.model.api.user.CardDto;

public class CardPageEvent extends PageEvent<Object> {

    public Long cardId;
    public CardDto card;

    public CardPageEvent() {
    }
}
