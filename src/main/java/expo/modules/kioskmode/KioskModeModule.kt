/*
 * Exposes Android lock task (kiosk) control to JavaScript as the "KioskMode" module. Each function
 * takes the current activity and returns false when there is none. Start and stop post their work
 * to the UI thread and return true at once, so true only means the request was queued, and
 * exceptions are printed rather than returned. Starting first allows the app's own package into
 * lock task when the app is device owner.
 */
package expo.modules.kioskmode

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KioskModeModule : Module() {
  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    Name("KioskMode")

    Function("startKiosk") {
      val activity = appContext.currentActivity
      if (activity == null) return@Function false
      
      val dpm = activity.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager
      val packageName = activity.packageName
      val adminComponent = AdminReceiver.getComponentName(activity)
      
      activity.runOnUiThread {
        try {
          // Only the device owner may call setLockTaskPackages; otherwise startLockTask falls back
          // to user-exitable screen pinning.
          if (dpm.isDeviceOwnerApp(packageName)) {
            dpm.setLockTaskPackages(adminComponent, arrayOf(packageName))
          }
          activity.startLockTask()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      true
    }

    Function("stopKiosk") {
      val activity = appContext.currentActivity
      if (activity == null) return@Function false
      
      activity.runOnUiThread {
        try {
          activity.stopLockTask()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      true
    }

    Function("isKioskActive") {
      val activity = appContext.currentActivity
      if (activity == null) return@Function false
      
      val am = activity.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
      // Both pinned and locked states count as active.
      am.lockTaskModeState != android.app.ActivityManager.LOCK_TASK_MODE_NONE
    }
    
    Function("isDeviceOwner") {
      val activity = appContext.currentActivity
      if (activity == null) return@Function false
      
      val dpm = activity.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager
      dpm.isDeviceOwnerApp(activity.packageName)
    }
  }
}
