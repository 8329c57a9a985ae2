// Stand-in for Play services' Task: a result or an exception.
package com.google.android.gms.tasks

abstract class Task<T> {
    abstract val exception: Exception?

    abstract val result: T?
}
