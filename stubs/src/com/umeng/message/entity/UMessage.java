// Stand-in for Umeng Push (com.umeng.message): a pushed message; after_open says what a tap on it does.
package com.umeng.message.entity;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String title;
    public String text;
    public String ticker;
    /** Sound file name sent with the message, or null. */
    public String sound;
    /** The app's own payload (the app reads JSON {type, param}). */
    public String custom;
    public String after_open = NOTIFICATION_GO_APP;
}
