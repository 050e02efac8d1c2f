/*
 * Integer and string constants that mark the app's run state, whether it was force killed, and
 * which of two actions a home screen should take.
 */
package com.evvotra.mobile.consumer.common.util.forcekill;

/**
 * 项目描述:区分app状态的标识
 */
public class AppStatusConstant {
    //表示正常状态
    public static final int STATUS_NORMAL = 2;
    //被HTML5从外部打开
    public static int STATUS_OUT_OPEN_BY_HTML5 = 3;
    public static final String KEY_HOME_ACTION = "key_home_action";
    public static final int ACTION_RESTART_APP = 1;
    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int STATUS_FORCE_KILLED = -1;
}
