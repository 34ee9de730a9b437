// Stands in for Expo's Promise, which settles the JS caller's promise: it keeps what it was settled with.
package expo.modules.kotlin

class Promise {
  var value: Any? = null
  var code: String? = null

  fun resolve(value: Any?) {
    this.value = value
  }

  fun reject(code: String, message: String?, cause: Throwable?) {
    this.code = code
    value = message
  }
}
