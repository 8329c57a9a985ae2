// Stand-in for emoji2's font loading: a loader of emoji metadata from a downloadable-font provider.
package fontloading

import loader.LoaderCallback
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/** The font asked of a provider: its authority, package and query. */
data class FontRequest(val authority: String, val packageName: String, val query: String)

interface MetadataLoader {
    fun load(callback: LoaderCallback)
}

/** Loads [request] on [executor]. */
class FontMetadataLoader(val request: FontRequest) : MetadataLoader {
    val lock = Any()
    lateinit var executor: Executor

    override fun load(callback: LoaderCallback) {
        synchronized(lock) { executor }.execute {
            try {
                // Passes the request itself as the metadata; emoji2 builds the metadata from the
                // loaded font.
                callback.onLoaded(request)
            } catch (t: Throwable) {
                callback.onFailed(t)
            }
        }
    }
}

/** Hands the outcome to [callback], then shuts [executor] down. */
class ExecutorLoaderCallback(private val callback: LoaderCallback, private val executor: ThreadPoolExecutor) :
    LoaderCallback() {
    override fun onLoaded(metadata: Any) = try {
        callback.onLoaded(metadata)
    } finally {
        executor.shutdown()
    }

    override fun onFailed(throwable: Throwable?) = try {
        callback.onFailed(throwable)
    } finally {
        executor.shutdown()
    }
}
