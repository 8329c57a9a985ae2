// Stand-in for AndroidX Compose's SynchronizedObject: a lock object.
package g4

class a_2
