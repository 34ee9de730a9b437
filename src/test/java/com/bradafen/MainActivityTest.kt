/*
 * Checks that MainActivity starts on AppTheme with a delegate for the component main. It also
 * checks back on the root screen: up to API 30 it moves the task back, and from API 31 it finishes
 * the activity.
 */
package com.bradafen

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun launchRunsOnAppThemeWithDelegateForMain() {
    val activity = Robolectric.setupActivity(MainActivity::class.java)
    assertEquals(R.style.AppTheme, activity.themeResId)
    assertEquals("main", activity.reactActivityDelegate.mainComponentName)
  }

  @Test
  fun backOnRootScreenMovesTaskBackUpToAndroid11AndFinishesLater() {
    // SDK_INT is static, so each value is set before its own activity is set up, and the
    // assignment further down replaces this one.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val old = Robolectric.setupActivity(MainActivity::class.java)
    old.onBackPressed()
    assertTrue(shadowOf(old).isTaskMovedToBack)
    assertFalse(old.isFinishing)

    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S)
    val current = Robolectric.setupActivity(MainActivity::class.java)
    current.onBackPressed()
    assertFalse(shadowOf(current).isTaskMovedToBack)
    assertTrue(current.isFinishing)
  }
}
