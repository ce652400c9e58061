package com.jalnovel.optical.viking.common.app.releasemanagement;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import net.jcip.annotations.GuardedBy;

///////////////////////////////////////////////////////////////////////
//
// This class is responsible for holding IXP releases in a non-duplicating but ordered fashion
//
////////////////////////////////////////////////////////////////////////
public class IXPReleaseList
{
  /* ==================================================================
   //             Data Members
   * ================================================================== */
  //  List of release names for this node
  @GuardedBy("this")
  private final TreeSet<IXPRelease> ixpReleaseTree;

  /* ==================================================================
   //             Construction and Destruction
   * ================================================================== */
  public IXPReleaseList()
  {
    // Call super construction class
    super();
    // Allocate tree
    ixpReleaseTree = new TreeSet<IXPRelease>();
  }

  /* ==================================================================
   //             Class Methods
   * ================================================================== */

  public synchronized void add(IXPRelease release)
  {
    // TreeSet keeps the first object for a name, so adding a second object with the same name
    // leaves the stored one unchanged.
    ixpReleaseTree.add(release);
  }

  /**
   * Removal matches on name, so this swaps the stored object for a new one with the same name,
   * carrying its new field values.
   */
  public synchronized void replace(IXPRelease release)
  {
    ixpReleaseTree.remove(release);
    ixpReleaseTree.add(release);
  }

  public synchronized boolean contains(IXPRelease release)
  {
    return ixpReleaseTree.contains(release);
  }

  public synchronized void removeRelease(IXPRelease releaseToDelete)
  {
    this.ixpReleaseTree.remove(releaseToDelete);
  }

  public synchronized int size()
  {
    return ixpReleaseTree.size();
  }

  /**
   * The set is copied but the release objects are shared, so changes to them through the copy
   * still reach this list.
   */
  public synchronized Collection<IXPRelease> getDataCopy()
  {
    // Return a copy of the ixp release tree set, returning a reference to this data object can result in the object being
    // modified out from under this list
    return new TreeSet<IXPRelease>(ixpReleaseTree);
  }

  public synchronized void addStatus(IXPRelease release, String additionalStatus)
  {
    Iterator<IXPRelease> i = ixpReleaseTree.iterator();
    while (i.hasNext()) {
      IXPRelease listRelease = i.next();
      // The status text is only appended when it is not already there, so calling again with the
      // same text adds nothing. The substring check also skips text that appears inside a longer
      // entry.
      if (listRelease.equals(release)
          && (listRelease.getStatus() == null || !listRelease.getStatus().contains(additionalStatus))) {
        listRelease.addToStatus(additionalStatus);
      }
    }
  }

  @Override
  public synchronized String toString()
  {
    // Prepare buffer for building output
    StringBuffer b = new StringBuffer();

    // Show release tree data
    b.append("IXPReleaseList: size=" + this.size() + "\n");
    // Entries print in name order because the TreeSet keeps them sorted.
    Iterator<IXPRelease> i = ixpReleaseTree.iterator();
    while (i.hasNext()) {
      b.append("IXPReleaseList: " + i.next() + "\n");
    }

    return b.toString();
  }
}
