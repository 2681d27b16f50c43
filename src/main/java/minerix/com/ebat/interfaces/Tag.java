/*
 * Empty interface declaring no methods, usable only as a type marker.
 */
package minerix.com.ebat.interfaces;

public interface Tag {
}
