/*
 * An empty package-private class with no members.
 */
package minerix.com.ebat.service.firmware;

class EmptyHolder {}
