/*
 * Stand-in for comScore's analytics SDK (see Analytics).
 */
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class PublisherConfiguration {

    private final String publisherId;
    private final String applicationName;
    private final Map<String, String> persistentLabels;

    private PublisherConfiguration(Builder builder) {
        this.publisherId = builder.publisherId;
        this.applicationName = builder.applicationName;
        this.persistentLabels = builder.persistentLabels;
    }

    public static class Builder {
        private String publisherId;
        private String applicationName;
        private Map<String, String> persistentLabels = new HashMap<String, String>();

        public Builder publisherSecret(String secret) {
            return this;
        }

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            this.persistentLabels = new HashMap<String, String>(labels);
            return this;
        }

        public Builder applicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder secureTransmission(boolean secure) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
