/*
 * Abstract base with no members, so issue events must be concrete subclasses of it.
 */
package com.zalvadex.mobile.driver.core.event.service;

import com.zalvadex.mobile.core.event.Event;

public abstract class IssueServiceEvent extends Event<Object> {
}
