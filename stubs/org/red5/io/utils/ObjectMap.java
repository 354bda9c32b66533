/* Stand-in for the Red5 AMF object map: a plain HashMap that carries status objects (code, level, ...). */
package org.red5.io.utils;

import java.util.HashMap;

public class ObjectMap<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
