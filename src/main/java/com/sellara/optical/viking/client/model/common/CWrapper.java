/*
 * Wraps either a plain label or a client element for display and lookup. toString prefers the
 * label, then the element's key, or else the element property named by the wrapper's key; equality
 * and hashing follow the wrapped element.
 */
package com.sellara.optical.viking.client.model.common;

public class CWrapper extends CElement {
    /**
     * A shared label-only instance with no element, so it equals only itself.
     */
    public static final CWrapper WRAPPER_ALL = new CWrapper("All");

    protected String string;
    protected CElement element;

    public CWrapper(String string) {
        this.string = string;
    }

    public CWrapper(CElement element) {
        this(element, null);
    }

    public CWrapper(CElement element, String key) {
        this.element = element;
        this.key = key;
    }

    public CElement getElement() {
        return element;
    }

    public boolean isContainer() {
        return element instanceof CContainer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        CWrapper w = obj instanceof CWrapper ? (CWrapper) obj : null;
        if (element != null && w != null) {
            return element.equals(w.element);
        }
        // Distinct label-only wrappers never compare equal, so each is distinct in sets and maps.
        return false;
    }

    @Override
    public int hashCode() {
        // Label-only wrappers all hash to 0 yet never compare equal, which stays consistent with
        // equals.
        return element != null ? element.hashCode() : 0;
    }

    @Override
    public String toString() {
        if (string != null)
            return string;
        if (element == null)
            return CUtil.NULL;
        if (key == null) {
            return element.getKey();
        }
        // For a key "name", this shows the element's "name" property, or <null> when that property
        // is unset.
        Object object = element.getProperty(key);
        return object != null ? object.toString() : CUtil.NULL;
    }
}
