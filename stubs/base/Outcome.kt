// Stand-in for a Kotlin Result-like outcome passed to repository callbacks.
package base

class Outcome
