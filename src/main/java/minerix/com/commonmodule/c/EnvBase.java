/*
 * Empty package-private class with no members or behaviour.
 */
package minerix.com.commonmodule.c;

class EnvBase {
}
