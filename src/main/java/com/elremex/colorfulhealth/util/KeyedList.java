/*
 * Groups values under keys, with keys in first-insertion order through a LinkedHashMap; each key's
 * list is created lazily on first use, and every put or add appends rather than replaces.
 */
package com.elremex.colorfulhealth.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 按插入顺序保存的一键多值表（键作为分页标题）
 */
public class KeyedList<K, V> {

    private final LinkedHashMap<K, ArrayList<V>> map = new LinkedHashMap<K, ArrayList<V>>();

    private ArrayList<V> listOf(K key) {
        ArrayList<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        return list;
    }

    public void put(K key, V value) {
        listOf(key).add(value);
    }

    public void add(K key, V value) {
        listOf(key).add(value);
    }

    /**
     * A null values list still registers the key, with an empty list.
     */
    public void put(K key, List<V> values) {
        ArrayList<V> list = listOf(key);
        if (values != null) {
            list.addAll(values);
        }
    }

    public Set<K> keys() {
        return map.keySet();
    }

    /**
     * Returns null for a key never added; otherwise the stored list itself, so changes to it show
     * up here.
     */
    public ArrayList<V> get(K key) {
        return map.get(key);
    }
}
