/*
 * Holds one key and one value, both fixed when built and only read back afterwards; neither is
 * checked for null.
 */
package com.jalnovel.common.widgets.smtable.test;

/**
 * A key with its value.
 */
public class KeyValuePair<K, V> {
    private final K key;
    private final V value;

    public KeyValuePair(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
