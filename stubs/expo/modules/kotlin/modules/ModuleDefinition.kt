// Stands in for Expo's module definition DSL: it keeps each function by name for the host to call, and the module's view.
package expo.modules.kotlin.modules

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import kotlin.reflect.KClass

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinition(body: ModuleDefinition.() -> Unit) {
  var name = ""
  private val functions = mutableMapOf<String, (Array<out Any?>) -> Any?>()
  private var viewClass: KClass<out View>? = null
  private var onViewDestroys: (View) -> Unit = {}

  init {
    body()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun Function(name: String, body: () -> Any?) {
    functions[name] = { body() }
  }

  /**
   * Runs the body at once and returns its result, unlike Expo, which runs an AsyncFunction
   * asynchronously and settles a JS promise.
   */
  fun <A> AsyncFunction(name: String, body: (A) -> Any?) {
    functions[name] = { body(it[0] as A) }
  }

  fun <A, B, C> AsyncFunction(name: String, body: (A, B, C) -> Any?) {
    functions[name] = { body(it[0] as A, it[1] as B, it[2] as C) }
  }

  fun View(viewClass: KClass<out View>, body: ModuleDefinition.() -> Unit) {
    this.viewClass = viewClass
    body()
  }

  fun <T : View> OnViewDestroys(body: (T) -> Unit) {
    onViewDestroys = { body(it as T) }
  }

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args)

  fun createView(context: Context, appContext: AppContext): View =
    viewClass!!.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, appContext)

  fun destroyView(view: View) = onViewDestroys(view)
}
