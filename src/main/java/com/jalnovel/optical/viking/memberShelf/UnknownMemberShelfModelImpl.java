/*
 * Keeps member shelves in a synchronized sorted set that addAllMembers replaces as a whole and
 * that getData, getAvailable and getMemberShelf read while holding the set's own lock. The refresh
 * methods queue a PopulateMemberModelOperation for "ALL", whose results end up in the set. The
 * state accessors lock the model itself, a separate lock from the set's.
 */
package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import net.jcip.annotations.GuardedBy;

/**
 * Implementation of MemberShelfModel for the Viking platform; adding,
 * editing and removing member shelves are not supported.
 * 
 */
public class UnknownMemberShelfModelImpl extends MemberShelfModel {

    /**
     * The TreeSet keeps shelves in MemberShelf's natural ordering; each reader and writer here
     * locks this set object.
     */
    @GuardedBy("itself")
    final SortedSet<MemberShelf> members = Collections
            .synchronizedSortedSet(new TreeSet<MemberShelf>());

    /**
     * Create the MemberShelfModel for the given Viking product.
     * 
     * @param viking
     *            the product used to acquire the data.
     */
    public UnknownMemberShelfModelImpl(Viking viking) {
        super(viking);
    }

    @Override
    public SortedSet<MemberShelf> getData() {
        synchronized (members) {
            // The view is read-only but backed by members, so a later addAllMembers shows through
            // it.
            return Collections.unmodifiableSortedSet(members);
        }
    }

    @Override
    public List<MemberShelf> getAvailable() {
        // Copies matches under the lock, so callers get a list they can use without holding it.
        ArrayList<MemberShelf> available = new ArrayList<MemberShelf>();
        synchronized (members) {
            Iterator<MemberShelf> iter = members.iterator();
            while (iter.hasNext()) {
                MemberShelf shelf = iter.next();
                if (shelf.isAvailable()) {
                    available.add(shelf);
                }
            }
        }
        return available;
    }

    @Override
    public MemberShelf getMemberShelf(int shelfNumber) {
        synchronized (members) {
            Iterator<MemberShelf> iterator = members.iterator();
            while (iterator.hasNext()) {
                MemberShelf shelf = iterator.next();
                // Linear scan that returns the first shelf with that number; the method gives null
                // when none matches.
                if (shelf.getShelfNumber() == shelfNumber)
                    return shelf;
            }
        }
        return null;
    }

    @Override
    public void fireModelRefreshed(Object object) {
        // The caller's argument is dropped and null is always passed on.
        super.fireModelRefreshed(null);
    }

    @Override
    public synchronized void dispose() {
        members.clear();
        super.dispose();
    }

    @Override
    public void refresh() {
        // A new request goes out only once the previous retrieval has finished, so requests don't
        // overlap.
        if (isRetrievalFinished()) {
            execute(new PopulateMemberModelOperation(this, session, "ALL"));
        }
    }

    @Override
    public void refresh(boolean firstLogin) {
        // firstLogin is ignored; this behaves like refresh().
        if (isRetrievalFinished()) {
            execute(new PopulateMemberModelOperation(this, session, "ALL"));
        }
    }

    synchronized void addAllMembers(List<MemberShelf> newShelves) {
        synchronized (members) {
            // Clear and addAll run under one lock, so readers never see a half-filled set.
            members.clear();
            members.addAll(newShelves);
        }
    }

    @Override
    public synchronized Date getRefreshTime() {
        return super.getRefreshTime();
    }

    @Override
    public synchronized boolean isPopulated() {
        return super.isPopulated();
    }

    @Override
    public synchronized boolean isRetrievalFinished() {
        return super.isRetrievalFinished();
    }

    @Override
    public synchronized void setRefreshTime(Date date) {
        super.setRefreshTime(date);
    }

    @Override
    public synchronized void setRetrievalInProgress(boolean inProgress) {
        super.setRetrievalInProgress(inProgress);
    }

    /**
     * Adding, editing and removing shelves are not supported, so these three do nothing.
     */
    @Override
    public void addMemberShelfPropertiesAndFireChange(int shelfId,
            Map<String, String> newProperties) {
    }

    @Override
    public void editMemberShelfPropertiesAndFireChange(int shelfId,
            Map<String, String> newProperties) {
    }

    @Override
    public void removeMemberShelfAndFireChange(int shelfNumber) {
    }
}
