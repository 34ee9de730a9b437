// Stands in for the USB camera library's preview surface.
package com.jiangdg.ausbc.widget

import android.content.Context
import android.view.TextureView

class AspectRatioTextureView(context: Context) : TextureView(context)
