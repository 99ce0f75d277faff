/*
 * Stand-in for comScore's analytics SDK (see Analytics).
 */
package com.comscore;

import java.util.Map;

public class PublisherConfiguration {

    /**
     * Each setter here ignores its argument and build() returns an empty PublisherConfiguration,
     * whereas comScore's builder keeps the publisher id, secret and labels it is given in the
     * configuration it builds.
     */
    public static class Builder {

        public Builder publisherSecret(String secret) {
            return this;
        }

        public Builder publisherId(String publisherId) {
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            return this;
        }

        public Builder applicationName(String applicationName) {
            return this;
        }

        public Builder secureTransmission(boolean secure) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration();
        }
    }
}
