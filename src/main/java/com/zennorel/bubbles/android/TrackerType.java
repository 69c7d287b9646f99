/*
 * Keys for AndroidApp's tracker cache, which stores under APP_TRACKER.
 */
package com.zennorel.bubbles.android;

public enum TrackerType {
  APP_TRACKER,
  GLOBAL_TRACKER,
  ECOMMERCE_TRACKER
}
