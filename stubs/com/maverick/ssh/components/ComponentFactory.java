/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The algorithms of one kind (ciphers, macs, ...) that a connection may negotiate, by SSH name.
 */
public class ComponentFactory<T> {
    private final Map<String, Class<? extends T>> components = new LinkedHashMap<String, Class<? extends T>>();

    /**
     * @param names the SSH names supported at first, comma separated
     */
    public ComponentFactory(String names) {
        if (names != null) {
            for (String name : names.split(",")) {
                if (name.length() > 0) {
                    components.put(name, null);
                }
            }
        }
    }

    public void add(String name, Class<? extends T> type) {
        components.put(name, type);
    }

    public void remove(String name) {
        components.remove(name);
    }

    /**
     * @return the supported names, comma separated, the preferred one first
     */
    public String list(String preferred) {
        List<String> names = new ArrayList<String>();
        if (preferred != null && components.containsKey(preferred)) {
            names.add(preferred);
        }
        for (String name : components.keySet()) {
            if (!name.equals(preferred)) {
                names.add(name);
            }
        }
        return String.join(",", names);
    }
}
