package com.jalnovel.common.selfdescription;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Represents a hold on a SelfDescription object that is a weak reference
 * that is kept inside a list of WeakHold class objects.
 */
class WeakHoldOnSelfDescription extends WeakReference {
	
	/**
	 * Key under which this hold is stored in the map, kept strongly so the entry can be found
	 * after the referent is gone.
	 */
	private Object k;
	
	/**
	 * Constructor. References must be passed.
	 * @param key The key the NESelfDescription object will be kept in by the map
	 * entry. Must not be Null.
	 * @param neSelfDescription NESelfDescription object. Must not be Null.
	 */
	private WeakHoldOnSelfDescription(Object key, Object neSelfDescription) {
		super(neSelfDescription);
		k=key;
	}

	/**
	 * Constructor. References must be passed.
	 * @param key The key the NESelfDescription object will be kept in by the map
	 * entry. May not be Null.
	 * @param neSelfDescription NESelfDescription object. May not be Null.
	 * @param q A reference queue kept by some manager. May not be Null.
	 */
	private WeakHoldOnSelfDescription(Object key, Object neSelfDescription, ReferenceQueue q) {
		// Registering with the queue lets the manager remove the map entry once the referent is
		// collected.
		super(neSelfDescription,q);
		k=key;
	}

	/**
	 * Creates a new hold for the objects supplied. 
	 * My be used as follows: WeakHoldOn ho= WeakHoldOnSelfDescription.create(keyobject,nesdobject)
	 * @param key The key the NESelfDescription object will be kept by the map.
	 * Must not be Null.
	 * @param neSelfDescription A NESelfDescription object. May not be Null.
	 * @return an new object of this class with referents as supplied by arguments and
	 * NULL it the NESelfDescription object is not supplied
	 */
	static WeakHoldOnSelfDescription create(Object key,NESelfDescription neSelfDescription) {
		// A null description yields no hold; the key is not checked, so a null key is accepted
		// here.
		if (neSelfDescription==null) return null;
		return new WeakHoldOnSelfDescription(key,neSelfDescription);
	}

	/**
	 * Creates a new hold for the objects supplied and a given reference queue. 
	 * My be used as follows: WeakHoldOn ho= WeakHoldOnSelfDescription.create(keyobject,nesdobject,
	 * 																			referencequeue)
	 * @param key The key the NESelfDescription object will be kept by the map. Must not be Null.
	 * @param neSelfDescription A NESelfDescription object. May not be Null.
	 * @param q A reference queue of some manager. May not be Null.
	 * @return an new object of this class with referents as supplied by arguments and
	 * NULL it the NESelfDescription object is not supplied
	 */
	static WeakHoldOnSelfDescription create(Object key,NESelfDescription neSelfDescription, 
																			ReferenceQueue q) {
		if (neSelfDescription==null) return null;
		return new WeakHoldOnSelfDescription(key,neSelfDescription,q);
	}
	
	/**
	 * Compare 2 WeakHold classes by comparing their keys and NESelfDescription objects. 
	 * @param o WeakHold class object of same type. May not be Null.
	 * @return true if both the object and this object point to the same key 
	 * and to the same NESelfDescription object. Returns false otherwise.
	 */
	@Override
	public boolean equals(Object o) {
		if (this==o) return true;
		if  (!(o instanceof WeakHoldOnSelfDescription)) return false;
		Object otherKey = ((WeakHoldOnSelfDescription)o).getKey();
		// Holds with a null key never equal another hold, even one with the same referent.
		if (k==null || otherKey==null) return false;
		if (k!=otherKey && !k.equals(otherKey)) return false;
		Object v = get();
		Object otherValue = ((WeakHoldOnSelfDescription)o).get();
		// Once either referent has been collected, the holds are unequal even if they were equal
		// before, so equality can change over time; only the identity check above still matches.
		if (v==null || otherValue==null) return false;
		if (v==otherValue || v.equals(otherValue)) return true;
		return false;
	}

	/**
	 * Returns the key held
	 * @return key object
	 */
	public Object getKey(){
		return k;
	}

	/**
	 * Returns the  NESelfDescription object held
	 * @return NESelfDescription object
	 */
	public NESelfDescription getNESelfDescription() {
		return (NESelfDescription)get();
	}
	
	/**
	 * String representation of the class
	 *  @return The String representation of the class 
	 *
	 */
	@Override
	public String toString() {
		// The description part shows null after the referent has been collected.
		return super.toString()+" ... NESelfDesc = "+getNESelfDescription()+"... Key ="+getKey();
	}
 
}
