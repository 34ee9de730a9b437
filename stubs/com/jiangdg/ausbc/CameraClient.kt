// Stands in for the USB camera library's CameraClient, and for the camera device behind it.
package com.jiangdg.ausbc

import android.content.Context
import android.graphics.Bitmap
import android.hardware.usb.UsbDevice
import android.view.TextureView
import com.jiangdg.ausbc.callback.ICaptureCallBack
import com.jiangdg.ausbc.camera.CameraUvcStrategy
import com.jiangdg.ausbc.camera.bean.CameraRequest
import java.io.FileOutputStream

class CameraClient private constructor(private val strategy: CameraUvcStrategy, private val request: CameraRequest) {
  private var camera: UsbDevice? = null

  fun openCamera(view: TextureView) {
    camera = strategy.findCamera()
  }

  fun isCameraOpened() = camera != null

  fun closeCamera() {
    camera = null
  }

  fun captureImage(callBack: ICaptureCallBack, savePath: String) {
    callBack.onBegin()
    if (camera == null) {
      callBack.onError("Camera is not opened")
      return
    }
    // Writes a blank bitmap of the preview size as a JPEG, unlike the library, which saves a frame
    // from the camera.
    val frame = Bitmap.createBitmap(request.previewWidth, request.previewHeight, Bitmap.Config.ARGB_8888)
    FileOutputStream(savePath).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    callBack.onComplete(savePath)
  }

  class Builder {
    private lateinit var strategy: CameraUvcStrategy
    private lateinit var request: CameraRequest

    fun setCameraStrategy(strategy: CameraUvcStrategy) = apply { this.strategy = strategy }

    fun setCameraRequest(request: CameraRequest) = apply { this.request = request }

    fun setEnableGLES(enable: Boolean) = this

    fun build() = CameraClient(strategy, request)
  }

  companion object {
    fun newBuilder(context: Context) = Builder()
  }
}
