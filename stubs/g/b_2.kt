// Stand-in for AndroidX Activity's result launcher: launch (a) hands the input on to [onLaunch].
package g

class b_2(private val onLaunch: (Any?) -> Any?) {
    fun a(input: Any?) {
        onLaunch.invoke(input)
    }
}
