// Stand-in for an obfuscated activity-result class.
package i

class a_2
