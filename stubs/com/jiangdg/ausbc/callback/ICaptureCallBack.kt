// Stands in for the USB camera library's capture callback.
package com.jiangdg.ausbc.callback

interface ICaptureCallBack {
  fun onBegin()

  fun onError(error: String?)

  fun onComplete(path: String?)
}
