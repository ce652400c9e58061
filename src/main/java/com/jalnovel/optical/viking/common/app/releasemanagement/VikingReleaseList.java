package com.jalnovel.optical.viking.common.app.releasemanagement;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import net.jcip.annotations.GuardedBy;

///////////////////////////////////////////////////////////////////////
//
// This class is responsible for holding releases in a non-duplicating but ordered fashion
//
////////////////////////////////////////////////////////////////////////
public class VikingReleaseList
{
  /* ==================================================================
   //             Data Members
   * ================================================================== */
  //  List of release names for this node
  @GuardedBy("this")
  private final TreeSet<VikingRelease> releaseTree;

  /* ==================================================================
   //             Construction and Destruction
   * ================================================================== */
  public VikingReleaseList()
  {
    // Call super construction class
    super();
    // Allocate tree
    releaseTree = new TreeSet<VikingRelease>();
  }

  /* ==================================================================
   //             Class Methods
   * ================================================================== */

  public synchronized void add(VikingRelease release)
  {
    releaseTree.add(release);
  }

  /**
   * Removal matches on name, so this swaps the stored object for a new one with the same name,
   * carrying its new field values.
   */
  public synchronized void replace(VikingRelease release)
  {
    releaseTree.remove(release);
    releaseTree.add(release);
  }

  public synchronized boolean contains(VikingRelease release)
  {
    return releaseTree.contains(release);
  }

  public synchronized void removeRelease(VikingRelease releaseToDelete)
  {
    this.releaseTree.remove(releaseToDelete);
  }

  public synchronized int size()
  {
    return releaseTree.size();
  }

  public synchronized Collection<VikingRelease> getDataCopy()
  {
    // Return a copy of the release tree set, returning a reference to this data object can result in the object being
    // modified out from under this VikingReleaseList object.
    return new TreeSet<VikingRelease>(releaseTree);
  }

  public synchronized void addStatus(VikingRelease release, String additionalStatus)
  {
    Iterator<VikingRelease> i = releaseTree.iterator();
    while (i.hasNext()) {
      VikingRelease listRelease = i.next();
      // The text is only appended when it is not already part of the status, so a repeated call
      // adds nothing.
      if (listRelease.equals(release) && !listRelease.getStatus().toString().contains(additionalStatus)) {
        listRelease.addToStatus(additionalStatus);
      }
    }
  }

  /**
   * Every release is updated, so at most one release stays committed: the one whose name matches.
   * If none matches, none is committed.
   */
  public synchronized void setCommittedRelease(VikingRelease committedRelease)
  {
    Iterator<VikingRelease> i = releaseTree.iterator();
    while (i.hasNext()) {
      VikingRelease release = i.next();

      // Set commit status if the release matches
      boolean committed = (release.equals(committedRelease) == true);
      release.setCommitted(committed);
    }
  }

  @Override
  public synchronized String toString()
  {
    // Prepare buffer for building output
    StringBuffer b = new StringBuffer();

    // Show release tree data
    b.append("VikingReleaseList: size=" + this.size() + "\n");
    Iterator<VikingRelease> i = releaseTree.iterator();
    while (i.hasNext()) {
      b.append("VikingReleaseList: " + i.next() + "\n");
    }

    return b.toString();
  }

  /**
   * Only the first committed release found in the old list is carried over; the method returns as
   * soon as it is matched. Committed flags already set in this list are not cleared.
   */
  public synchronized void copyCommittedRelease(VikingReleaseList oldList)
  {
    if (oldList == null) {
      return;
    }

    // Lock the old tree while it is read.
    synchronized (oldList) {
      for (VikingRelease oldRelease : oldList.releaseTree) {
        // Find the old release that is committed
        if (oldRelease != null && oldRelease.isCommitted() == true) {
          // Iterate the brand new tree
          for (VikingRelease newRelease : releaseTree) {
            if (oldRelease.equals(newRelease)) {
              newRelease.setCommitted(true);
              // Returning here stops both loops after the first match.
              return;
            }
          }
        }
      }
    }
  }

  /**
   * This method is synchronized on this list, and the old list is locked while it is read.
   */
  public synchronized void copySRBDDelivered(VikingReleaseList oldList)
  {
    if (oldList == null) {
      return;
    }

    // Lock the old tree while it is read.
    synchronized (oldList) {
      for (VikingRelease oldRelease : oldList.releaseTree) {
        if (oldRelease != null) {
          // Iterate the brand new tree
          for (VikingRelease newRelease : releaseTree) {
            if (oldRelease.equals(newRelease)) {
              newRelease.setSRBDDelivered(oldRelease.getSRBDDelivered());
              break;
            }
          }
        }
      }
    }
  }

  /**
   * The old list's status buffer is handed over, not copied, so after this call the old and new
   * releases share one buffer and appends to one show in both.
   */
  public synchronized void copyStaus(VikingReleaseList oldList)
  {
    if (oldList == null) {
      return;
    }

    // Lock the old tree while it is read.
    synchronized (oldList) {
      for (VikingRelease oldRelease : oldList.releaseTree) {
        if (oldRelease != null) {
          // Iterate the brand new tree
          for (VikingRelease newRelease : releaseTree) {
            if (oldRelease.equals(newRelease)) {
              newRelease.setStatus(oldRelease.getStatus());
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Each non-empty status is replaced with a new empty buffer rather than cleared in place, so any
   * buffer shared through copyStaus keeps its text for the other holder.
   */
  public synchronized void updateStatus()
  {
    Iterator<VikingRelease> i = releaseTree.iterator();
    while (i.hasNext()) {
      VikingRelease listRelease = i.next();
      if (!listRelease.getStatus().toString().equals("")) {
        listRelease.setStatus(new StringBuffer(""));
      }
    }
  }
}
