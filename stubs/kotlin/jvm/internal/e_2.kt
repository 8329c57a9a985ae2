// Stand-in for obfuscated Kotlin runtime classes: a class reference over a Java class (e_2) and other references.
package kotlin.jvm.internal

class e_2(val jClass: Class<*>)

class u_2

class w_2

class y_2
