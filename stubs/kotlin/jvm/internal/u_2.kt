// Stand-in for obfuscated Kotlin runtime classes (u_2, w_2, y_2).
package kotlin.jvm.internal

class u_2

class w_2

class y_2
