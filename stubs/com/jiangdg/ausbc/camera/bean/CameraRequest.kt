// Stands in for the USB camera library's CameraRequest: the preview size asked of the camera.
package com.jiangdg.ausbc.camera.bean

class CameraRequest(val previewWidth: Int, val previewHeight: Int) {
  class Builder {
    private var previewWidth = 0
    private var previewHeight = 0

    fun setPreviewWidth(width: Int) = apply { previewWidth = width }

    fun setPreviewHeight(height: Int) = apply { previewHeight = height }

    fun create() = CameraRequest(previewWidth, previewHeight)
  }
}
