/*
 * Shows a USB camera preview inside an Expo native view by drawing it into a texture view that
 * fills the view. On construction, it asks the USB manager for permission on each attached device
 * that lacks it and registers a receiver for the matching broadcast. It then builds the camera
 * client and posts a first preview attempt. A granted broadcast starts the preview again.
 * takePicture and isCameraConnected use the client built here, and onDestroy closes it,
 * unregisters the receiver and clears the client, after which takePicture rejects.
 */
package expo.modules.usbcamera

import android.content.Context
import android.widget.LinearLayout

import com.jiangdg.ausbc.CameraClient
import com.jiangdg.ausbc.camera.CameraUvcStrategy
import com.jiangdg.ausbc.camera.bean.CameraRequest
import com.jiangdg.ausbc.widget.AspectRatioTextureView

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.views.ExpoView

class UsbCameraView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
    /**
     * The preview surface: added as the only child in init and passed to openCamera on every
     * preview attempt.
     */
    private val textureView = AspectRatioTextureView(context)
    private var cameraClient: CameraClient? = null
    /**
     * Captures the same context used for registration, so onDestroy unregisters from that context.
     */
    private var unregisterPermissionReceiver: (() -> Unit)? = null

        init {
            addView(textureView, LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ))

        // Asks the camera for a 1280 by 720 preview.
        val cameraRequest = CameraRequest.Builder()
            .setPreviewWidth(1280)
            .setPreviewHeight(720)
            .create()

        // Falls back to the view's own context when there is no current activity; registration,
        // the pending intent and the camera client all use this value.
        val activity = appContext.currentActivity ?: context
        
        // Request USB permission manually for every connected device that lacks it
        try {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as android.hardware.usb.UsbManager
            val devices = usbManager.deviceList.values
            android.util.Log.e("UsbCameraView", "Found ${devices.size} USB devices connected")
            for (device in devices) {
                android.util.Log.e("UsbCameraView", "Checking device: ${device.deviceName}, class: ${device.deviceClass}, interfaces: ${device.interfaceCount}")
                if (!usbManager.hasPermission(device)) {
                    val intent = android.content.Intent("com.bradafen.USB_PERMISSION")
                    intent.setPackage(context.packageName)
                    // Each loop pass builds the same intent with request code 0, so
                    // FLAG_UPDATE_CURRENT reuses one pending intent. It must be mutable so the
                    // system can add the grant extra that the receiver reads.
                    val pendingIntent = android.app.PendingIntent.getBroadcast(
                        activity, 0, intent, 
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_MUTABLE
                    )
                    usbManager.requestPermission(device, pendingIntent)
                    android.util.Log.e("UsbCameraView", "Requested USB permission manually for ${device.deviceName}")
                } else {
                    android.util.Log.e("UsbCameraView", "Already has USB permission for ${device.deviceName}")
                }
            }
        } catch (e: Exception) {
            // A failure here is only printed; receiver registration and client setup still run.
            e.printStackTrace()
        }

        // Start the preview once the requested USB permission is granted
        val filter = android.content.IntentFilter("com.bradafen.USB_PERMISSION")
        val permissionReceiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: android.content.Intent) {
                if ("com.bradafen.USB_PERMISSION" == intent.action) {
                    // Locks on the receiver object, since "this" inside the object expression is
                    // the receiver.
                    synchronized(this) {
                        // A missing grant extra counts as denied.
                        val granted = intent.getBooleanExtra(android.hardware.usb.UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        if (granted) {
                            android.util.Log.e("UsbCameraView", "Permission granted from Broadcast!")
                            startPreview()
                        } else {
                            android.util.Log.e("UsbCameraView", "Permission denied from Broadcast!")
                        }
                    }
                }
            }
        }
        
        // On API 33 and up, a receiver must declare whether it is exported; it is exported so the
        // system's permission broadcast can reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(permissionReceiver, filter, android.content.Context.RECEIVER_EXPORTED)
        } else {
            activity.registerReceiver(permissionReceiver, filter)
        }
        unregisterPermissionReceiver = { activity.unregisterReceiver(permissionReceiver) }
        
        cameraClient = CameraClient.newBuilder(activity)
            .setCameraStrategy(CameraUvcStrategy(activity))
            .setCameraRequest(cameraRequest)
            .setEnableGLES(true)
            .build()

        // Posting delays the first open until the view's message queue runs. If permission is
        // still pending, the receiver calls startPreview again after a grant.
        post {
            startPreview()
        }
    }

    /**
     * Does nothing when the client is null, for example after onDestroy. Exceptions are only
     * printed, so callers get no failure signal.
     */
    private fun startPreview() {
        try {
            cameraClient?.openCamera(textureView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

        fun takePicture(savePath: String, promise: Promise) {
            // A local copy keeps the null check and the capture call on the same client.
            val client = cameraClient
            if (client == null) {
                promise.reject("ERR_CAMERA_NOT_READY", "Camera client is not initialized", null)
                return
            }

            try {
                // The promise settles in the callbacks: resolved with the saved path, or rejected
                // on an error or a null path.
                client.captureImage(object : com.jiangdg.ausbc.callback.ICaptureCallBack {
                    override fun onBegin() {}

                    override fun onError(error: String?) {
                        promise.reject("ERR_CAPTURE_FAILED", error ?: "Unknown error", null)
                    }

                    override fun onComplete(path: String?) {
                        path?.let {
                            promise.resolve(it)
                        } ?: run {
                            promise.reject("ERR_CAPTURE_FAILED", "File path was null", null)
                        }
                    }
                }, savePath)
            } catch (e: Exception) {
                // Covers exceptions thrown synchronously by captureImage, before any callback
                // runs.
                promise.reject("ERR_CAPTURE_EXCEPTION", e.message ?: "Capture threw an exception", e)
            }
        }
    
        /**
         * False when there is no client, including after onDestroy.
         */
        fun isCameraConnected(): Boolean {
            return cameraClient?.isCameraOpened() == true
        }
    
        /**
         * The receiver is unregistered even when closeCamera throws, because that exception is
         * caught first.
         */
        fun onDestroy() {
            try {
                cameraClient?.closeCamera()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            unregisterPermissionReceiver?.invoke()
            cameraClient = null
        }
    }
