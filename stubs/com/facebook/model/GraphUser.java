// Stand-in for the Facebook SDK 3.x's GraphUser (sign-in services are not rebuilt here).
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();

    Object getProperty(String propertyName);
}
