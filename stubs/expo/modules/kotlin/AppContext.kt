// Stands in for Expo's AppContext: what the modules see of the running app.
package expo.modules.kotlin

import android.app.Activity

class AppContext(val currentActivity: Activity?)
