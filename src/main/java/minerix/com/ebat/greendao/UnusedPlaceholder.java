/*
 * Declares an empty package-private class without fields or methods.
 */
package minerix.com.ebat.greendao;

class UnusedPlaceholder {
}
