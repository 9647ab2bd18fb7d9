/*
 * Keeps one process-wide base domain in a volatile static field, read through getDomain and
 * replaced through setDomain, which ignores null or empty values.
 */
package com.ralvonia.bj.network.domain;

/**
 * The base domain that every host of Hosts is built on, e.g. "bjtest." + domain.
 */
public class Domain {

    private static volatile String domain = "mall.example";

    public static String getDomain() {
        return domain;
    }

    /**
     * Changes the base domain; Hosts already built for an environment keep the old one.
     */
    public static void setDomain(String newDomain) {
        if (newDomain != null && newDomain.length() > 0) {
            domain = newDomain;
        }
    }
}
