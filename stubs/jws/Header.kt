// Stand-in for nimbus-jose-jwt's JOSE header: the served class itself.
package jws

typealias Header = com.nimbusds.jose.Header
