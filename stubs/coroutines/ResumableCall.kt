// Stand-in for kotlinx.coroutines: a continuation that keeps the first outcome it gets, a scope that launches blocks on its executor, and a cancellable job.
package coroutines

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

class ResumableCall<T> {
    var result: Result<T>? = null
        private set

    var isCancelled = false
        private set

    fun resumeWith(result: Result<T>) {
        if (this.result == null) this.result = result
    }

    /** Cancels unless already resumed; the outcome becomes a CancellationException. */
    fun cancel(cause: Throwable?): Boolean {
        if (result != null) return false
        isCancelled = true
        result = Result.failure(cause ?: CancellationException("cancelled"))
        return true
    }
}

class ContextHolder(private val executor: Executor = Executor { it.run() }) {
    fun launch(block: () -> Unit) = executor.execute(block)
}

class ScrollJob {
    var cancelCause: CancellationException? = null
        private set

    fun cancel(cause: CancellationException) {
        if (cancelCause == null) cancelCause = cause
    }
}
