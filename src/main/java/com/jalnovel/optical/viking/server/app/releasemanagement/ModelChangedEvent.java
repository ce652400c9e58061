/*
 * Immutable event pairing a shelf id with a change kind, whose value is always one of the
 * constants -1 through 6.
 */
package com.jalnovel.optical.viking.server.app.releasemanagement;

public final class ModelChangedEvent {
	
	public static final int NIL_ID =-1;
	
	public static final int CURRENT_RELEASE = 0;
	
	public static final int RELEASE_LIST =1;
	
	public static final int SPACE =2;
	
	public static final int RELEASE_SERVER =3;
	
	public static final int RELEASE_SERVER_STATUS =4;
	
	public static final int ALL_CHANGED =5;
	
	public static final int CHANGE_IN_PROGRESS =6;

	public final String shelfId;

	public final int id;

	/**
	 * Private, so no other class can call it.
	 */
	private ModelChangedEvent() {
		// nobody should use this constructor, only the one that has state
		// as param
		this.shelfId ="";
		this.id = NIL_ID;
	}
	
	/**
	 * shelfId is stored as given, null included.
	 */
	public ModelChangedEvent(String shelfId, int id) {		
		this.shelfId = shelfId;
		// Any id outside the listed constants, such as 9 or -5, is stored as NIL_ID, so id always
		// lies in -1..6.
		switch (id) {
		case NIL_ID:
			this.id = NIL_ID;
			break;
		case CURRENT_RELEASE:
		case RELEASE_LIST:
		case SPACE:
		case RELEASE_SERVER:
		case RELEASE_SERVER_STATUS:
		case ALL_CHANGED:
		case CHANGE_IN_PROGRESS:	
			this.id = id;
			break;
		default:
			this.id = NIL_ID;
		}
	}
	
	
}
