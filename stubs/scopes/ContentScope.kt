// Stand-in for a Compose content scope.
package scopes

class ContentScope
