/*
 * Tests UsbCameraView through UsbCameraModule. connectUsbDevice registers a fake device with the
 * UsbManager shadow, sendPermissionResult plays the system's answer to a permission request, and
 * view() attaches a new view and runs its queued main-thread work. The tests cover asking for
 * permission, capture to a file, and closing on destroy.
 */
package expo.modules.usbcamera

import android.app.Activity
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import com.bradafen.MainActivity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

fun connectUsbDevice(activity: Activity, name: String, permitted: Boolean): UsbDevice {
  // Only the name and the permitted flag vary between calls, and the stub strategy picks the first
  // device for which hasPermission is true.
  val device = UsbDevice.Builder(name, 1, 1, 14, 0, 0, null, null, "1", arrayOf(), null, false, false, false, false, false).build(IUsbSerialReader.Default())
  shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, permitted)
  return device
}

fun sendPermissionResult(activity: Activity, granted: Boolean) {
  // The action must match the one the view listens for, and the looper is idled so that the
  // receiver runs before the caller checks state.
  activity.sendBroadcast(Intent("com.bradafen.USB_PERMISSION").putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
  shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class UsbCameraModuleTest {
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val camera = UsbCameraModule().apply { appContext = AppContext(activity) }.definition()

  private fun view() = camera.createView(activity, AppContext(activity)).also {
    activity.setContentView(it)
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun takePicture(view: Any, path: String) = Promise().also { camera.call("takePicture", view, path, it) }

  @Test
  fun permissionIsAskedAndOnlyAGrantOpensTheCamera() {
    val device = connectUsbDevice(activity, "/dev/bus/usb/001/002", false)
    val view = view()
    assertTrue(ShadowLog.getLogsForTag("UsbCameraView").any { it.msg == "Requested USB permission manually for /dev/bus/usb/001/002" })

    // Granting in UsbManager alone does not open the camera: a denied broadcast leaves it closed
    // and capture fails, and only a granted broadcast opens it.
    activity.getSystemService(UsbManager::class.java)!!.grantPermission(device)
    sendPermissionResult(activity, false)
    assertEquals(false, camera.call("isCameraConnected", view))
    assertEquals("ERR_CAPTURE_FAILED", takePicture(view, "unused.jpg").code)
    sendPermissionResult(activity, true)
    assertEquals(true, camera.call("isCameraConnected", view))
  }

  @Test
  fun takePictureWritesTheFrameAndResolvesItsPath() {
    connectUsbDevice(activity, "/dev/bus/usb/001/002", true)
    val file = File.createTempFile("picture", ".jpg")
    val promise = takePicture(view(), file.path)
    assertEquals(file.path, promise.value)
    assertTrue(file.length() > 0)
  }

  @Test
  fun destroyedViewClosesTheCamera() {
    connectUsbDevice(activity, "/dev/bus/usb/001/002", true)
    val view = view()
    assertEquals(true, camera.call("isCameraConnected", view))
    camera.destroyView(view)
    assertEquals(false, camera.call("isCameraConnected", view))
    // After destroy, capture is refused as not ready instead of failing, and the permission
    // receiver is no longer registered.
    assertEquals("ERR_CAMERA_NOT_READY", takePicture(view, "unused.jpg").code)
    assertEquals(false, shadowOf(activity.application).hasReceiverForIntent(Intent("com.bradafen.USB_PERMISSION")))
  }
}
