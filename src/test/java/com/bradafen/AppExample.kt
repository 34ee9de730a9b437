package com.bradafen

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Plays the host's part: Android starts the app, and the user presses back on its root screen.
@RunWith(RobolectricTestRunner::class)
class AppExample {
  @Test
  fun run() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    println("theme: " + activity.resources.getResourceEntryName(activity.themeResId))
    println("main component: " + activity.reactActivityDelegate.mainComponentName)

    activity.onBackPressed()
    println("back pressed, finished: " + activity.isFinishing)
  }
}
