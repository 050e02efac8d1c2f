package com.evvotra.mobile.consumer.common;

/**
 * Unread-count holder kept in MyApp.sUnread. The home screen reads the message count from the
 * message/count endpoint itself, so nothing is kept here yet.
 */
public class Unread {

    public Unread() {
    }
}
