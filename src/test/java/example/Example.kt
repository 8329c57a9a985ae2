// Example: runs three jobs through the library's dispatch classes on input made here and prints what they compute.
package example

import app.eldania.ThunkInvoker
import com.stripe.android.paymentsheet.utils.b_2
import identifiers.PackedId
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A named coroutine context element; the name is what it prints. */
class Named(private val name: String) : AbstractCoroutineContextElement(Key) {
    /**
     * Every Named shares this one key.
     */
    companion object Key : CoroutineContext.Key<Named>

    override fun toString() = name
}

fun main() {
    println("ThunkInvoker job 17, PackedId(high=1, middle=0, low=2) -> " + ThunkInvoker(17, PackedId(1, 0, 2)).invoke())
    var names: Any? = ""
    for (name in listOf("Main", "IO")) {
        // Job 26 folds the names from "": after "Main" the value is "Main", then "Main, IO".
        names = b_2(26).invoke(names, Named(name))
    }
    println("b_2 job 26, folding Main then IO from \"\" -> $names")
    println("b_2 job 1, editing=true processing=false -> " + b_2(1).invoke(true, false))
}
