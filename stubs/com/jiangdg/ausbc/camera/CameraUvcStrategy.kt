// Stands in for the USB camera library's UVC strategy: the camera is the first connected USB device the app may use.
package com.jiangdg.ausbc.camera

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

class CameraUvcStrategy(private val context: Context) {
  fun findCamera(): UsbDevice? {
    val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    return usbManager.deviceList.values.firstOrNull { usbManager.hasPermission(it) }
  }
}
