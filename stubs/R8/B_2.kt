// Stand-in for kotlinx.coroutines: a scope (z_2) that runs its launched blocks on an executor, and launch (B_2.v).
package R8

import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

class z_2(@JvmField val a: Executor)

object B_2 {
    /** Launches [block] in [scope]; the returned task is its job. */
    fun v(scope: z_2, context: Any?, block: (Any?) -> Any?, start: Int): FutureTask<Any?> =
        FutureTask { block.invoke(scope) }.also(scope.a::execute)
}
