/*
 * Defines the callback shape used to deliver an authentication token string.
 */
package com.zalvadex.mobile.core.service;

/**
 * Token provider service
 */
public interface TokenService
{
    interface OnTokenReceivedListener
    {
        void onTokenReceived(String authToken);
    }
}
