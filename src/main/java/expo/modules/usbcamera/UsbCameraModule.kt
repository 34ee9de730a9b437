/*
 * Registers the JS module UsbCamera around the native UsbCameraView: each function gets a view and
 * hands its work to that view, and destroying the view calls its onDestroy.
 */
package expo.modules.usbcamera

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class UsbCameraModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("UsbCamera")

    View(UsbCameraView::class) {
      AsyncFunction("takePicture") { view: UsbCameraView, savePath: String, promise: Promise ->
        view.takePicture(savePath, promise)
      }

      AsyncFunction("isCameraConnected") { view: UsbCameraView ->
        view.isCameraConnected()
      }

      OnViewDestroys { view: UsbCameraView ->
        view.onDestroy()
      }
    }
  }
}
