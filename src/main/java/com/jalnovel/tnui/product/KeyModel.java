package com.jalnovel.tnui.product;

import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**The base class for shared model's that provide data maintained by a key.
 *
 * @see SharedModel
 */
abstract public class KeyModel extends SharedModel {

    protected Hashtable data = new Hashtable();

    protected KeyModel() {
        super();
    }

    public KeyModel(Session aSession) {
        super(aSession);
    }

    /**
     * Public here, unlike the package-private version in IndexModel; clears the entries after the
     * base cleanup.
     */
    public void cleanAll() {
        super.cleanAll();
        if( null != data ) {
            data.clear();
        }
    }

    public void dispose() {
        super.dispose();
    }

    /**For accessing data by key index*/
    public Object get(Object key) {
        // Gives null when the key is absent.
        return data.get(key);
    }

    /**For enumerating the data*/
    public java.util.Enumeration getData() {
        return data.elements();
    }

    /**For traversing the keys*/
    public java.util.Enumeration getKeys() {
        return data.keys();
    }

    /**For quering the size*/
    public int getSize() {
        return data.size();
    }

    /**Same as 'get'.
     *@param aDataKey An object as the data key into this KeyModel object.
     */
    public Object index(Object aDataKey) {
        return get(aDataKey);
    }
}
