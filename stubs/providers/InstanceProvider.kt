// Stand-in for a javax.inject-style provider.
package providers

class InstanceProvider
