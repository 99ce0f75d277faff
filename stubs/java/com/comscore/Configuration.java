/*
 * Stand-in for comScore's analytics SDK (see Analytics).
 */
package com.comscore;

public class Configuration {

    public void addClient(PublisherConfiguration client) {
    }
}
