// Stands in for Expo's module definition DSL: it keeps each function by name for the host to call.
package expo.modules.kotlin.modules

@Suppress("FunctionName")
class ModuleDefinition(body: ModuleDefinition.() -> Unit) {
  var name = ""
  private val functions = mutableMapOf<String, (Array<out Any?>) -> Any?>()

  init {
    body()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun Function(name: String, body: () -> Any?) {
    functions[name] = { body() }
  }

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args)
}
