/*
 * Immutable bundle of a URL and two strings; DownloadTask reads only the URL.
 */
package de.almenex.TelepromTVBox;

import java.net.URL;

class HttpRequest {
    final URL url;
    final String first;
    final String second;

    HttpRequest(URL url, String first, String second) {
        this.url = url;
        this.first = first;
        this.second = second;
    }
}
