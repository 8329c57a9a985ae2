// Stand-in for AndroidX Activity's result-contract inputs.
package f

class e_2

class i_2
