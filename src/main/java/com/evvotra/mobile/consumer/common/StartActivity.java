package com.evvotra.mobile.consumer.common;

/**
 * Marker for screens that can start other screens (implemented by BaseActivity).
 */
public interface StartActivity {
}
