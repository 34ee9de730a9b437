/*
 * Drives KioskModeModule through its definition's call against a Robolectric MainActivity, with
 * the DevicePolicyManager shadow deciding device ownership. startKiosk and stopKiosk toggle what
 * isKioskActive reports whether or not the app is device owner. Only a startKiosk made as device
 * owner adds the package to the lock-task list, and with no current activity every function
 * answers false.
 */
package expo.modules.kioskmode

import android.app.Activity
import android.app.admin.DevicePolicyManager
import com.bradafen.MainActivity
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KioskModeModuleTest {
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val dpm = activity.getSystemService(DevicePolicyManager::class.java)!!
  private val admin = AdminReceiver.getComponentName(activity)

  /**
   * Module.appContext is lateinit in the stub, so it is set before the definition is built, and a
   * null activity models a host with no current activity.
   */
  private fun kiosk(activity: Activity?) = KioskModeModule().apply { appContext = AppContext(activity) }.definition()

  @Test
  fun startKioskLocksTaskAndStopKioskUnlocksIt() {
    val kiosk = kiosk(activity)
    assertEquals(true, kiosk.call("startKiosk"))
    assertEquals(true, kiosk.call("isKioskActive"))
    assertEquals(true, kiosk.call("stopKiosk"))
    assertEquals(false, kiosk.call("isKioskActive"))
  }

  @Test
  fun onlyDeviceOwnerAllowListsThePackage() {
    val kiosk = kiosk(activity)
    assertEquals(false, kiosk.call("isDeviceOwner"))
    kiosk.call("startKiosk")
    assertEquals(true, kiosk.call("isKioskActive"))
    shadowOf(dpm).setDeviceOwner(admin)
    assertArrayEquals(arrayOf<String>(), dpm.getLockTaskPackages(admin))

    assertEquals(true, kiosk.call("isDeviceOwner"))
    kiosk.call("startKiosk")
    assertArrayEquals(arrayOf("com.bradafen"), dpm.getLockTaskPackages(admin))
  }

  @Test
  fun everyFunctionAnswersFalseWithoutCurrentActivity() {
    val kiosk = kiosk(null)
    for (name in listOf("startKiosk", "stopKiosk", "isKioskActive", "isDeviceOwner")) assertEquals(name, false, kiosk.call(name))
  }
}
