/*
 * An empty class with no fields or methods.
 */
package com.evvotra.mobile.consumer.common.util;

public class LocalSearchUtils {
}
