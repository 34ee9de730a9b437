/*
 * Runs MainActivity under Robolectric and prints what it shows: its theme and main component, the
 * kiosk answers before and after the app becomes device owner, and the camera answers as USB
 * devices, permission results and view destruction change. It ends with the result of pressing
 * back. It shares connectUsbDevice and sendPermissionResult with the camera tests and drives both
 * modules through the stub definitions' call, createView and destroyView.
 */
package com.bradafen

import android.app.admin.DevicePolicyManager
import android.os.Looper
import expo.modules.kioskmode.AdminReceiver
import expo.modules.kioskmode.KioskModeModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.usbcamera.UsbCameraModule
import expo.modules.usbcamera.connectUsbDevice
import expo.modules.usbcamera.sendPermissionResult
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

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
    // isKioskActive is asked twice, once after startKiosk and once after stopKiosk, and the app is
    // not yet device owner at this point.
    for (name in listOf("isDeviceOwner", "startKiosk", "isKioskActive", "stopKiosk", "isKioskActive")) {
      println(kiosk.name + "." + name + "() -> " + kiosk.call(name))
    }
    val dpm = activity.getSystemService(DevicePolicyManager::class.java)!!
    val admin = AdminReceiver.getComponentName(activity)
    // From here isDeviceOwner answers true, so startKiosk also allow-lists the app's package,
    // which the next line prints.
    shadowOf(dpm).setDeviceOwner(admin)
    println("made device owner; isDeviceOwner() -> " + kiosk.call("isDeviceOwner") + ", startKiosk() -> " + kiosk.call("startKiosk"))
    println("lock-task packages: " + dpm.getLockTaskPackages(admin).toList())

    ShadowLog.stream = System.out
    // Only the first device is permitted, and the stub strategy opens the first device the app has
    // permission for.
    connectUsbDevice(activity, "/dev/bus/usb/001/002", true)
    connectUsbDevice(activity, "/dev/bus/usb/001/003", false)
    val camera = UsbCameraModule().apply { this.appContext = appContext }.definition()
    val view = camera.createView(activity, appContext)
    activity.setContentView(view)
    shadowOf(Looper.getMainLooper()).idle()
    println(camera.name + ".isCameraConnected() -> " + camera.call("isCameraConnected", view))
    val file = File(System.getProperty("java.io.tmpdir"), "picture.jpg")
    // The stub AsyncFunction runs at once, so the promise is already settled when the next line
    // reads it, and a null code means it resolved.
    val picture = Promise().also { camera.call("takePicture", view, file.path, it) }
    println("takePicture -> " + (picture.code ?: "resolved") + ": " + picture.value + " (" + file.length() + " bytes)")
    sendPermissionResult(activity, false)
    println("permission denied; isCameraConnected() -> " + camera.call("isCameraConnected", view))
    camera.destroyView(view)
    val afterDestroy = Promise().also { camera.call("takePicture", view, file.path, it) }
    println("view destroyed; takePicture -> " + afterDestroy.code + ", isCameraConnected() -> " + camera.call("isCameraConnected", view))

    activity.onBackPressed()
    println("back pressed, finished: " + activity.isFinishing)
  }
}
