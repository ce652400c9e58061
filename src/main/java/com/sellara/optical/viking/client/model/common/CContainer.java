package com.sellara.optical.viking.client.model.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common Container object
 */
public abstract class CContainer extends CElement {

    /**
     * Child elements by key. The map stays null until the first addElement, and null means no
     * children.
     */
    protected HashMap<String, CElement> map;

    /**
     * CContainer constructor.
     */
    public CContainer() {
        this(null, null);
    }

    /**
     * CContainer constructor.
     *
     * @param key The key for accessing this CContainer object.
     */
    public CContainer(String key) {
        this(key, null);
    }

    /**
     * CContainer constructor.
     *
     * @param key        The key for accessing this CContainer object.
     * @param properties Map of properties associated with this CContainer object.
     */
    public CContainer(String key, HashMap<String, Object> properties) {
        this(key, properties, null);
    }

    /**
     * CContainer constructor.
     *
     * @param key        The key for accessing this CContainer object.
     * @param properties Map of properties associated with this CContainer object.
     * @param map        Map of boxed objects for accessing child objects of this CContainer object.
     */
    public CContainer(String key, HashMap<String, Object> properties, HashMap<String, CElement> map) {
        super(key, properties);
        this.map = map;
    }

    /**
     * Returns the Element with the corresponding key or null if it does not exist.
     *
     * @param key The key for accessing the requested Element object.
     * @return Returns the Element with the corresponding key or null if it does not exist.
     */
    public CElement getElement(String key) {
        // Looks only at direct children.
        return (map != null) ? map.get(key) : null;
    }

    /**
     * Returns a map of Class to Element lists.
     * <p>
     * Note that the key of the map is the Class and includes only first level children.
     *
     * @param <T>
     * @return Returns a map of Class to Element lists.
     */
    public <T extends CElement> Map<Class<T>, List<T>> getElementMap() {
        // Groups direct children by their exact runtime class, so a subclass gets its own entry
        // rather than joining the list of its parent class.
        HashMap<Class<T>, List<T>> map = new HashMap<>();
        List<CElement> list = getElements(false);
        for (CElement element : list) {
            List<T> l = map.get(element.getClass());
            if (l == null) {
                // This cast is unchecked. The caller's T must match the stored elements, or a
                // ClassCastException surfaces later at use.
                map.put((Class<T>) element.getClass(), l = new ArrayList<>());
            }
            l.add((T) element);
        }
        return map;
    }

    /**
     * Returns a list of Elements currently within this container.
     *
     * @return Returns a list of Elements currently within this container.
     */
    public List<CElement> getElements(boolean recursive) {
        // Pre-order: each child comes before its own descendants. Sibling order follows HashMap
        // iteration and is unspecified.
        ArrayList<CElement> list = new ArrayList<>();
        if (map != null) {
            for (CElement element : map.values()) {
                list.add(element);
                if (recursive && (element instanceof CContainer)) {
                    list.addAll(((CContainer) element).getElements(recursive));
                }
            }
        }
        return list;
    }

    /**
     * Returns a list of Elements of type T currently within this container.
     *
     * @param <T>
     * @param klass Reference to the object type to return.
     * @return Returns a list of Elements of type T currently within this container.
     */
    public <T extends CElement> List<T> getElements(Class<T> klass, boolean recursive) {
        ArrayList<T> list = new ArrayList<>();
        // A null class yields an empty list.
        if (map != null && klass != null) {
            for (CElement element : map.values()) {
                if (klass.isInstance(element)) {
                    list.add(klass.cast(element));
                }
                // Descends into every container, including ones not of type klass, so matches
                // nested under non-matching parents are still found.
                if (recursive && (element instanceof CContainer)) {
                    list.addAll(((CContainer) element).getElements(klass, recursive));
                }
            }
        }
        return list;
    }

    /**
     * Returns a list of Elements accepted by the specified filter currently within this container.
     *
     * @param filter Filter object used to query the contents of the container.
     * @return Returns a list of Elements accepted by the specified filter currently within this container.
     */
    public List<CElement> getElements(CFilter<CElement> filter, boolean recursive) {
        ArrayList<CElement> list = new ArrayList<>();
        // A null filter yields an empty list. Nested containers are searched whether or not the
        // filter accepts them.
        if (map != null && filter != null) {
            for (CElement element : map.values()) {
                if (filter.accept(element)) {
                    list.add(element);
                }
                if (recursive && (element instanceof CContainer)) {
                    list.addAll(((CContainer) element).getElements(filter, recursive));
                }
            }
        }
        return list;
    }

    /**
     * Adds the specified element to the map.
     * <p>
     * Returns the added element or null if already exists.
     * <p>
     * If present already, the old value is not replaced.
     *
     * @param element Element to add.
     * @return Returns the added element or null if already exists.
     */
    public CElement addElement(CElement element) {
        // Keys must be unique only within this container; the same key may appear elsewhere in the
        // tree.
        CElement result = null;
        if (element != null) {
            if (element.key != null) {
                if (this.map == null) {
                    this.map = new HashMap<>();
                }
                // A duplicate keeps the existing child and returns null. The problem is only
                // printed, not thrown.
                if (!this.map.containsKey(element.key)) {
                    this.map.put(element.key, result = element);
                    // Sets the back-reference so the child knows its container.
                    element.parent = this;
                } else {
                    new Exception("Problem in addElement: key already exists: " + element.key.toString()).printStackTrace();
                }
            } else {
                new Exception("Problem in addElement: key is null: " + element.toString()).printStackTrace();
            }
        } else {
            new Exception("Problem in addElement: element is null").printStackTrace();
        }
        return result;
    }

    /**
     * Removes the element with the specified key among all children.
     * <p>
     * Returns the removed element or null if no such element was associated with the specified key.
     *
     * @param key The key for accessing the Element object.
     * @return Returns the removed element or null if no such element was associated with the specified key.
     */
    public CElement removeElement(String key) {
        // Defaults to searching the whole subtree.
        return removeElement(key, true);
    }

    /**
     * Removes the element with the specified key in all children.
     * <p>
     * Returns the removed element or null if no such element was associated with the specified key.
     *
     * @param key       The key for accessing the Element object.
     * @param recursive If true, the recursive scope is for all children, else only the first level children is included.
     * @return Returns the removed element or null if no such element was associated with the specified key.
     */
    public CElement removeElement(String key, boolean recursive) {
        // This level is checked before any child, and only the first match is removed.
        CElement result = (map != null) ? map.remove(key) : null;
        if (result != null) {
            // Clears the back-reference of the removed child.
            result.parent = null;
            return result;
        }
        if (recursive && map != null) {
            for (CElement element : map.values()) {
                if (element instanceof CContainer) {
                    if ((result = ((CContainer) element).removeElement(key, recursive)) != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes the element in all children.
     * <p>
     * Returns the removed element or null if no such element was associated with the specified key.
     *
     * @param element The Element to remove from the container.
     * @param recursive If true, the recursive scope is for all children, else only the first level children is included.
     * @return Returns the removed element or null if no such element was associated with the specified key.
     */
    public CElement removeElement(CElement element, boolean recursive) {
        // Removal is by key, so any element sharing this element's key is removed, not necessarily
        // this instance.
        return (element != null) ? removeElement(element.getKey(), recursive) : null;
    }

    /**
     * Returns true if this container contains the specified key.
     *
     * @param key The key for accessing the Element object.
     * @return Returns true if this container contains the specified key.
     */
    public boolean containsElement(String key) {
        // Defaults to searching the whole subtree.
        return containsElement(key, true);
    }

    /**
     * Returns true if this container contains the specified key among all children.
     *
     * @param key The key for accessing the Element object.
     * @param recursive If true, the recursive scope is for all children, else only the first level children is included.
     * @return Returns true if this container contains the specified key among all children.
     */
    public boolean containsElement(String key, boolean recursive) {
        if (map != null) {
            if (map.containsKey(key)) {
                return true;
            }
            if (recursive) {
                for (CElement element : map.values()) {
                    if (element instanceof CContainer) {
                        if (((CContainer) element).containsElement(key, recursive)) {
                            return true;
                        };
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if this container contains the specified element.
     *
     * @param element Element to check for containment within the container.
     * @return Returns true if this container contains the specified element.
     */
    public boolean containsElement(CElement element) {
        // Always recursive; use the two-argument form to check direct children only.
        return (element != null) ? containsElement(element.getKey(), true) : false;
    }

    /**
     * Returns true if this container contains the specified element among all children.
     *
     * @param element Element to check for containment within the container.
     * @param recursive If true, the recursive scope is for all children, else only the first level children is included.
     * @return Returns true if this container contains the specified element among all children.
     */
    public boolean containsElement(CElement element, boolean recursive) {
        return (element != null) ? containsElement(element.getKey(), recursive) : false;
    }

    /**
     * Returns the element object which has the specified key among all children.
     *
     * @param key the key for to be checked.
     * @return Returns the element object which has the specified key or null if it does not exist.
     */
    public CElement findElementWithKey(String key) {
        return findElementWithKey(key,true);
    }

    /**
     * Returns the element object which has the specified key among all children.
     *
     * @param key the key for to be checked.
     * @param recursive If true, the recursive scope is for all children, else only the first level children is included.
     * @return Returns the element object which has the specified key or null if it does not exist.
     */
    public CElement findElementWithKey(String key, boolean recursive) {
        // Null or empty keys never match.
        if ((key != null) && !key.isEmpty() && (map != null)) {
            for (CElement element : map.values()) {
                // Unlike containsElement, each child's subtree is searched before its next
                // sibling, so with duplicate keys the result depends on map order.
                if (key.equals(element.key)) {
                    return element;
                }
                if (recursive && (element instanceof CContainer)) {
                    if ((element = ((CContainer) element).findElementWithKey(key, recursive)) != null) {
                        return element;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first element of the class whose AID has the id, e.g. "1-5" for OTM-1-5.
     */
    public <T extends CElement> T findElementWithID(Class<T> klass, String id) {
        return findElementWithID(klass, id, true);
    }

    public <T extends CElement> T findElementWithID(Class<T> klass, String id, boolean recursive) {
        for (T element : getElements(klass, recursive)) {
            CAID aid = element.getAID();
            if ((aid != null) && aid.getIDOriginal().equals(id)) {
                return element;
            }
        }
        return null;
    }

    public CElement findElementWithAID(CAID aid, boolean recursive) {
        for (CElement element : getElements(recursive)) {
            if ((aid != null) && aid.equals(element.getAID())) {
                return element;
            }
        }
        return null;
    }

    public CElement findElementWithDisplayName(CAID aid, boolean recursive) {
        for (CElement element : getElements(recursive)) {
            if ((aid != null) && aid.getAIDOriginal().equals(element.getProperty(CStatic.DISPLAY_STRING))) {
                return element;
            }
        }
        return null;
    }

    public boolean containsElementClass(Class<? extends CElement> klass, boolean recursive) {
        return !getElements(klass, recursive).isEmpty();
    }

    /**
     * Removes all the children.
     */
    public void clearElements() {
        if (map != null) {
            for (CElement element : map.values()) {
                element.parent = null;
            }
            map = null;
        }
    }

    /**
     * Dumps the containment structure (of all children) to a formatted String.
     *
     * @return Returns the containment structure of all children as a formatted String.
     */
    public String dump() {
        return dump(0);
    }

    /**
     * Dumps the container and all its children to a String.
     *
     * @param level Indentation level of this container; nested children are indented one level further.
     * @return Returns the container as a string.
     */
    public String dump(int level) {
        // Each level indents three spaces, e.g. level 2 gives six. Non-container children are
        // printed on one line at level + 1.
        StringBuffer sbuf = new StringBuffer();
        sbuf.append(printSpaces(level));
        sbuf.append(toString());
        sbuf.append("\n");
        if (map != null) {
            for (CElement element : map.values()) {
                if (element instanceof CContainer) {
                    sbuf.append(((CContainer) element).dump(level + 1));
                } else {
                    sbuf.append(printSpaces(level + 1));
                    sbuf.append(element.toString());
                    sbuf.append("\n");
                }
            }
        }
        return new String(sbuf);
    }

    static public String printSpaces(int level) {
        StringBuffer sbuf = new StringBuffer();
        // A zero or negative level gives an empty string.
        for (int i = 0; i < level; i++) {
            sbuf.append("   ");
        }
        return new String(sbuf);
    }
}
