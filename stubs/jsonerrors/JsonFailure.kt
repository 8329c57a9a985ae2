// Stand-in for Gson's JsonIOException: the served class itself.
package jsonerrors

typealias JsonFailure = com.google.gson.JsonIOException
