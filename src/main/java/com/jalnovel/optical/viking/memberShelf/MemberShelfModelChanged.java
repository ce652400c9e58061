package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.model.CommonModelChangedSafe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Safe MemberShelf list changed event, carrying the added, modified and
 * deleted shelves plus the session changes.
 */
public class MemberShelfModelChanged
extends CommonModelChangedSafe<MemberShelf> {

    /**
     * Holds a copy of the caller's list, so later changes to that ArrayList do not show in the
     * event.
     */
    private final List<MemberShelfSessionChanged> sessionList;




    /**
     * Creates a safe event contains shelf member changed.
     */
    public MemberShelfModelChanged (
            final ArrayList<MemberShelf> added,
            final ArrayList<MemberShelf> modified,
            final ArrayList<MemberShelf> deleted,
            final ArrayList<MemberShelfSessionChanged> session
    ) {
        super(added, modified, deleted);
        // The list is copied before wrapping, so callers cannot change it through
        // getSessionChangedObjs().
        this.sessionList = Collections.unmodifiableList( new ArrayList<MemberShelfSessionChanged>(session) );
    }


    /**
     * @return All the session changes associated with the model.
     */
    public List<MemberShelfSessionChanged> getSessionChangedObjs() {
        return sessionList;
    }


}
