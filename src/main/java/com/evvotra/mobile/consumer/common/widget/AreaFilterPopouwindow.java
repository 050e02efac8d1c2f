/*
 * Declares an empty class with no fields or methods.
 */
package com.evvotra.mobile.consumer.common.widget;

public class AreaFilterPopouwindow {
}
