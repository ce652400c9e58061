/*
 * Pairs one table row of strings, handed to the TableInfoObject constructor, with the circuit pack
 * it came from, an optional sub circuit pack and a flag exposed by isDsm. Every public constructor
 * delegates to the protected four-argument one, which defaults the sub pack to null and the flag
 * to false.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;

public class CircuitPackInfoObject extends TableInfoObject {
    private final CircuitPack circuitPack;
    private final boolean dsmData;
    private final CircuitPack subCircuitPack;
    
    public CircuitPackInfoObject(String newRow[], CircuitPack circuitPack) {
    	this(newRow, circuitPack, (CircuitPack)null, false);
    }

    public CircuitPackInfoObject(String newRow[], CircuitPack circuitPack, boolean dsmData) {
    	this(newRow, circuitPack, (CircuitPack)null, dsmData);
    }

    public CircuitPackInfoObject(String newRow[], CircuitPack circuitPack, CircuitPack subCircuitPack) {
    	this(newRow, circuitPack, subCircuitPack, false);
    }

    protected CircuitPackInfoObject(String newRow[], CircuitPack circuitPack, CircuitPack subCircuitPack, boolean dsmData) {
    	super(newRow);
        this.circuitPack = circuitPack;
        this.dsmData = dsmData;
        this.subCircuitPack = subCircuitPack;
    }

    public boolean isDsm() {
        return dsmData;
    }
    
    /**
     * This is true exactly when a non-null sub pack was passed in, which the public constructors
     * allow only through the three-argument form taking a sub pack.
     */
    public boolean isSubCircuitInfo() {
    	return subCircuitPack != null;
    }
    
    public CircuitPack getSubCircuitPack() {
    	return subCircuitPack;
    }
    
    public CircuitPack getCircuitPack() {
        return circuitPack;
    }


    /**
     * Adds the sub pack only when one is present, giving for example
     * "CircuitPackInfoObject[cp=X,subCircuit=Y]" or "CircuitPackInfoObject[cp=X]".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append("[cp=");
        sb.append(circuitPack);
        if( subCircuitPack != null ) {
        	sb.append(",subCircuit=").append(subCircuitPack);
        }
        sb.append("]");
    	return sb.toString();
    }
}
