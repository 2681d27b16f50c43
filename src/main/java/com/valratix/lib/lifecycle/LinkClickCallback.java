/*
 * Link click hook; returning true stops AgreementLinkHandler's built-in page routing.
 */
package com.valratix.lib.lifecycle;

public interface LinkClickCallback {
    boolean onLinkClick(String url);
}
