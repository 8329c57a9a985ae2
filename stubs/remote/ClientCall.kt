// Stand-in for Play services' RemoteCall: runs a call on a client and completes a task source.
package remote

interface ClientCall {
    fun accept(client: Any?, source: Any?)
}
