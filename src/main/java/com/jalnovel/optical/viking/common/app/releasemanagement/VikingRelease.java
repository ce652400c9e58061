package com.jalnovel.optical.viking.common.app.releasemanagement;

///////////////////////////////////////////////////////////////////////
//
// This class is responsible for holding release information about a board
//
// This class is a comparable so it can be added to a treeset and will sort by name.
//
////////////////////////////////////////////////////////////////////////
public class VikingRelease 
  implements ReleaseManagementResource, Comparable
{
  
  /* ==================================================================
  //             Data Members
  * ================================================================== */
  
  //  Name of release
  private String name;
  
  //  Has the release been commited onto the node
  private boolean committed;
  
  //  Was the download incomplete
  private boolean incomplete = false;
  
  //  Was the download only partially successful
  private boolean partial = false;
  
  // This entry was completely successful and willing to use it
  private boolean complete = false;
  
  //  Did the entire operation fail
  private boolean failed = false;
  
  // extra notes like missing, etc, verus complete, etc
  private StringBuffer status = new StringBuffer("");
  
  //  SRBD Delivered number
  private String srbdDelivered = null;
  
  //  SRBD Recommended number
  private String srbdRecommended = null;
  
  
  /* ==================================================================
  //             Construction and Destruction
  * ================================================================== */
  public VikingRelease(String name, boolean committed)
  {
    super();
    this.name = name;
    this.committed = committed;
  }
  
  public VikingRelease(String name)
  {
    this(name, false);
  }
  
  public VikingRelease()
  {
    this(null);
  }

  /**
   * Equality is by name alone, matching compareTo, so a TreeSet treats two releases with the same
   * name as one entry. A null name never equals anything, even another null name.
   */
  @Override
  public synchronized boolean equals(Object ob)
  {
    // Default condition
    boolean isEqual = false;
    
    // If the object is not the same type as this object then give up
    if (ob instanceof VikingRelease) {
      // Type cast object to VikingRelease
      VikingRelease other = (VikingRelease)ob;
      
      // If the two objects release names match then call this objects equal
      isEqual = (name != null && name.equals(other.name) == true);
    }
    
    return isEqual;
  }

  @Override
  public int hashCode()
  {
    // Hashing uses the name, so a release with a null name throws here.
    return getName().hashCode();
  }

  public synchronized boolean isCommitted()
  {
    return committed;
  }

  public synchronized void setCommitted(boolean b)
  {
    committed = b;
  }
  
  public synchronized void setSRBDDelivered(String srbd)
  {
    this.srbdDelivered = srbd;
  }
  
  public synchronized void setSRBDRecommended(String srbd)
  {
    this.srbdRecommended = srbd;
  }

  @Override
  public synchronized String toString()
  {
    return getName();
  }
  
  /* ==================================================================
  //             Accessor Methods
  * ================================================================== */
  
  // Select the state tag and append any extra status notes
  public synchronized String getCompleteStatus()
  {
    StringBuffer completeStatus = new StringBuffer("");
    
    // Only one state tag is shown, checked in this order. For example, a release flagged both
    // failed and complete shows only the failed tag.
    if(isIncomplete()){
      completeStatus.append(INCOMPLETE_TAG);
    } else if(isFailed()) {
      completeStatus.append(FAILED_TAG);
    } else if(isPartial()) {
      completeStatus.append(PARTIAL_TAG);
    } else if(isComplete()) {
      completeStatus.append(COMPLETE_TAG);
    }
    
    // Extra status notes follow the tag after a comma. If no tag is set, only the notes are
    // returned, and with neither the result is an empty string.
    if(status.length() > 0) {
      if(completeStatus.length() > 0) {
        completeStatus.append(", ");
      }
      completeStatus.append(status);
    }
    
    return completeStatus.toString();
  }
  
  
  public synchronized String getName()
  {
    return name;
  }
  
  public synchronized String getSRBDRecommended()
  {
    return srbdRecommended;
  }
  
  public synchronized String getSRBDDelivered()
  {
    return srbdDelivered;
  }

  public synchronized void setName(String name)
  {
    this.name = name;
  }

  public synchronized boolean isIncomplete() {
    return incomplete;
  }
  
  public synchronized boolean isPartial() {
    return partial;
  }
  
  public synchronized boolean isComplete() {
    return complete;
  }

  public synchronized void setIncomplete(boolean incomplete) {
    this.incomplete = incomplete;
  }
  public synchronized void setPartial(boolean partial) {
    this.partial = partial;
  }
  
  public synchronized boolean isFailed()
  {
    return failed;
  }

  public synchronized void setFailed(boolean failed)
  {
    this.failed = failed;
  }
  
  public synchronized void addToStatus(String additionalStatus){   
    String separator = "";
    if(status.length() > 0){
      separator = ", ";
    }
    
    status.append(separator).append(additionalStatus);
  }
  
  /**
   * This returns the live buffer, so callers that append to it change this release's status.
   */
  public synchronized StringBuffer getStatus(){
    return status;
  }
  
  /* ==================================================================
  //             Implementation of Comparable Interface
  * ================================================================== */
  
  @Override
  public synchronized int compareTo(Object object)
  {
    int result;
    
    // If the two objects are not of same type then return one
    if (object instanceof VikingRelease == false) {
      // Any other type sorts after this one; mixed types must not share a sorted set.
      result = 1;
    }
    else {
      // Convert object to VikingRelease type
      VikingRelease release = (VikingRelease)object;
      
      // Return zero if the names are equal including the value null == null
      if (name == null && release.getName() == null) {
        result = 0;
      }
      else if (name == null) {
        // A null name sorts before every non-null name; a null name on the other release sorts
        // before this one.
        result = -1;
      }
      else if (release.getName() == null) {
        result = 1;
      }
      else {
        // If the names are not the same then sorting is defined as a string compare
        result = name.compareTo(release.getName());
      }
    }  
    
    return result;
  }

    /**
     * The buffer is stored as given, not copied, so the caller and this release share it
     * afterwards.
     */
    public synchronized void setStatus(StringBuffer stat) {
        this.status = stat;
    }

    /**
     * Unlike the other setters this one is not synchronized.
     */
    public void setComplete(boolean compl) {
        this.complete = compl;
    }

}
