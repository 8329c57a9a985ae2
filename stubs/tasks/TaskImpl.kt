// Stand-in for Play services' task implementation, its completion source and listener.
package tasks

import com.google.android.gms.tasks.Task

class TaskImpl<T> : Task<T>() {
    var canceled = false

    override var exception: Exception? = null

    override var result: T? = null
}

/** Completes its [task]. */
class TaskSource {
    val task = TaskImpl<Any?>()

    /**
     * Play services throws once the task is already complete; here a second result just overwrites
     * the first.
     */
    fun setResult(result: Any?) {
        task.result = result
    }

    fun setException(e: Exception) {
        task.exception = e
    }
}

interface CompletionListener {
    fun onComplete(task: Task<*>)
}
