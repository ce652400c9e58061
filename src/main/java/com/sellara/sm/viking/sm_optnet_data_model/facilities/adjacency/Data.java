/*
 * Root of the adjacency data: a Data element holding ADJ children, one ADJ per adjacency entry.
 */
package com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "adj"
})
@XmlRootElement(name = "Data")
public class Data {

    @XmlElement(name = "ADJ", required = true)
    protected List<ADJ> adj;

    // Never null; made empty on the first call, and edits to it change what is marshalled.
    public List<ADJ> getADJ() {
        if (adj == null) {
            adj = new ArrayList<ADJ>();
        }
        return this.adj;
    }

}
