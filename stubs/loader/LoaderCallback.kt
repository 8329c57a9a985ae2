// Stand-in for emoji2's MetadataRepoLoaderCallback: told when emoji metadata loaded or failed.
package loader

abstract class LoaderCallback {
    abstract fun onLoaded(metadata: Any)

    abstract fun onFailed(throwable: Throwable?)
}
