package com.rennonix.gamegift;

public final class Manifest$permission {
    /**
     * Custom permission for JPush messages, namespaced by this app's package.
     */
    public static final String JPUSH_MESSAGE = "com.rennonix.gamegift.permission.JPUSH_MESSAGE";
}
