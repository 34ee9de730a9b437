// Stands in for Expo's ExpoView: the layout a module's native view is built on.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

open class ExpoView(context: Context, appContext: AppContext) : LinearLayout(context)
