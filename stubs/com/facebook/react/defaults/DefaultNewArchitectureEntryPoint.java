// Stands in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is on.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
  public static final boolean fabricEnabled = true;
}
