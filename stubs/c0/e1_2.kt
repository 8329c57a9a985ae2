// Stand-in for Compose runtime classes (state e1_2, composer a0_2, I_2).
package c0

class e1_2

class a0_2

class I_2
