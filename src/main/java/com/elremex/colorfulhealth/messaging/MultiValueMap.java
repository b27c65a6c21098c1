/*
 * Maps each key to a list of values; get returns that live list, or null for a key that was never
 * stored.
 */
package com.elremex.colorfulhealth.messaging;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * multi value map
 */
public class MultiValueMap<K, V> {

	HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();
	
	public ArrayList<V> get(K key) {
		return map.get(key);
	}
}
