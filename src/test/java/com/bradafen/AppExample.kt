package com.bradafen

import android.app.admin.DevicePolicyManager
import expo.modules.kioskmode.AdminReceiver
import expo.modules.kioskmode.KioskModeModule
import expo.modules.kotlin.AppContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Plays the host's part: Android starts the app, JS calls its modules, and the user presses back on its root screen.
@RunWith(RobolectricTestRunner::class)
class AppExample {
  @Test
  fun run() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    println("theme: " + activity.resources.getResourceEntryName(activity.themeResId))
    println("main component: " + activity.reactActivityDelegate.mainComponentName)

    val appContext = AppContext(activity)
    val kiosk = KioskModeModule().apply { this.appContext = appContext }.definition()
    for (name in listOf("isDeviceOwner", "startKiosk", "isKioskActive", "stopKiosk", "isKioskActive")) {
      println(kiosk.name + "." + name + "() -> " + kiosk.call(name))
    }
    val dpm = activity.getSystemService(DevicePolicyManager::class.java)!!
    shadowOf(dpm).setDeviceOwner(AdminReceiver.getComponentName(activity))
    println("made device owner; isDeviceOwner() -> " + kiosk.call("isDeviceOwner") + ", startKiosk() -> " + kiosk.call("startKiosk"))
    println("lock-task packages: " + dpm.getLockTaskPackages(AdminReceiver.getComponentName(activity)).toList())

    activity.onBackPressed()
    println("back pressed, finished: " + activity.isFinishing)
  }
}
