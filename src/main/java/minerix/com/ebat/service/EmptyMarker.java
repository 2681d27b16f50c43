/*
 * Declares a package-private class that has no fields, methods or behavior.
 */
package minerix.com.ebat.service;

class EmptyMarker {
    // 空类占位
}
