package com.zalvadex.mobile.core.client.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RequestRetry annotation - Sets the retry count fo a request
 * Use on methods
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestRetry {

    /**
     * Retry count
     */
    int value() default 3;
}
