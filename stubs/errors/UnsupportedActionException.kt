// Stand-in for the key-command error of an unknown action.
package errors

class UnsupportedActionException : UnsupportedOperationException()
