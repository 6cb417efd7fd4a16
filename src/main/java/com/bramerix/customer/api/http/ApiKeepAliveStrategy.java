/*
 * Tells the Apache HTTP client how long a pooled connection may stay idle after a response. A
 * numeric timeout in the Keep-Alive header wins. Without one, the wait depends on whether the
 * target host matches the host of the app's base URL.
 */
package com.bramerix.customer.api.http;

import com.bramerix.customer.utils.ImageUrlUtils;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

class ApiKeepAliveStrategy implements ConnectionKeepAliveStrategy {

    final HttpApiClient client;

    ApiKeepAliveStrategy(HttpApiClient client) {
        this.client = client;
    }

    @Override
    public long getKeepAliveDuration(HttpResponse response,
                                     HttpContext context) {
        HeaderElementIterator iterator = new BasicHeaderElementIterator(response.headerIterator("Keep-Alive"));
        do {
            if (!iterator.hasNext())
                break;
            HeaderElement element = iterator.nextElement();
            String name = element.getName();
            String value = element.getValue();
            if (value == null || !name.equalsIgnoreCase("timeout"))
                continue;
            try {
                // The header gives seconds, so timeout=5 becomes 5000 ms. A non-numeric value
                // falls through to the next element.
                return Long.parseLong(value) * 1000L;
            } catch (NumberFormatException ignored) {
                // malformed timeout value: look at the next header element
            }
        } while (true);
        // The executing client stores the request's target host in the context under this key.
        HttpHost targetHost = (HttpHost) context.getAttribute("http.target_host");
        long fallback;
        // The host of the base URL gets 60 s and any other host gets 30 s. The comparison ignores
        // case.
        if (targetHost.getHostName().equalsIgnoreCase(URI.create(ImageUrlUtils.getBaseUrl()).getHost()))
            fallback = 60000L;
        else
            fallback = 30000L;
        return fallback;
    }
}
