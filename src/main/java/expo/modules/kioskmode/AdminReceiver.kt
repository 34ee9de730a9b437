package expo.modules.kioskmode

import android.app.admin.DeviceAdminReceiver
import android.content.ComponentName
import android.content.Context

// The device-admin component through which a device owner allow-lists the app for lock task.
class AdminReceiver : DeviceAdminReceiver() {
  companion object {
    fun getComponentName(context: Context) = ComponentName(context.applicationContext, AdminReceiver::class.java)
  }
}
