/*
 * Event carrying a stage from the nested Type enum and a mutable error field that starts null
 * until assigned.
 */
package com.zalvadex.mobile.core.event;

import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

public class RestorePasswordEvent extends Event<Object> {

    public enum Type {
        BEGIN, END, SUCCESS, ERROR
    }

    public final Type type;

    public ErrorType error =null;

    public RestorePasswordEvent(Type type) {
        this.type = type;
    }
}
