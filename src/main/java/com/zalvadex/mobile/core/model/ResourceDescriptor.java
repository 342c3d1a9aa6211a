/*
 * Generic holder for one resource set at construction, readable only through its getter.
 */
package com.zalvadex.mobile.core.model;

public class ResourceDescriptor<T> {

    private T resource;

    public ResourceDescriptor(T resource) {
        this.resource = resource;
    }

    public T getResource() {
        return resource;
    }
}
