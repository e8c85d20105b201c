/*
 * Joins path pieces with a single slash between them.
 */
package com.pelnenix.util;

public final class StringUtility {

    private StringUtility() {
    }

    /**
     * Joins a path and a component with exactly one "/" between them.
     */
    public static String stringByAddingPathComponent(String path, String component) {
        String head = path == null ? "" : path;
        String tail = component == null ? "" : component;
        while (head.endsWith("/")) {
            head = head.substring(0, head.length() - 1);
        }
        while (tail.startsWith("/")) {
            tail = tail.substring(1);
        }
        // "a//" and "/b" give "a/b", and two nulls give just "/". Slashes inside either part are
        // kept.
        return head + "/" + tail;
    }
}
