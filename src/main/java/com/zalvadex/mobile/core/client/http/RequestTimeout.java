package com.zalvadex.mobile.core.client.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RequestTimeout annotation - Sets the connect, read and write timeouts for a request
 * Use on methods
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestTimeout {

    /**
     * Timeout in millis
     */
    int value() default 20000; // 20 seconds

}
