package com.jalnovel.tnui.product;

import com.jalnovel.tnui.protocol.Session;

import java.util.Vector;

/**The base class for shared model's that provide data maintained by an index.
 *
 * @see SharedModel
 */
abstract public class IndexModel extends SharedModel {

    protected Vector data = new Vector();
    
    protected IndexModel() {
        super();
    }

    public IndexModel(Session aSession) {
        super(aSession);
    }

    public void dispose() {
        super.dispose();
    }

    /**
     * Package-private; clears the rows after the base class has cleaned up.
     */
    void cleanAll() {
        super.cleanAll();
        if( data != null ) {
            data.removeAllElements();
        }
    }
    
    /**For accessing data by index */
    public Object get(int index) {
        // An out-of-range index gives null rather than throwing.
        if ((index >= 0)&&(index < (data.size() ))) {
            return data.elementAt(index);
        } else {
            return null;
        }
    }

    /**For enumerating the data*/
    public java.util.Enumeration getData() {
        // Reads the live Vector; changing it during enumeration is not guarded.
        return data.elements();
    }

    /**For quering the size*/
    public int getSize() {
        return data.size();
    }
}
