/*
 * Event carrying a stage from the nested Type enum plus an error field, which stays mutable so it
 * can be set after construction.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public class ResetPasswordEvent extends Event<Object> {

    public ErrorType error;

    public enum Type {
        BEGIN, END,SUCCESS, ERROR
    }

    public final Type type;

    public ResetPasswordEvent(Type type) {
        this.type = type;
    }
}
