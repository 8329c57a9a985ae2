// Stand-in for Play services' TaskCompletionSource: completes a task with a result or an exception.
package completion

class TaskCompletion {
    var isComplete = false
        private set
    var value: Any? = null
        private set
    var error: Exception? = null
        private set

    /**
     * Completing twice just overwrites the earlier outcome here, while Play services throws once
     * the task is already complete.
     */
    fun setResult(result: Any?) {
        value = result
        isComplete = true
    }

    fun setException(exception: Exception) {
        error = exception
        isComplete = true
    }
}
