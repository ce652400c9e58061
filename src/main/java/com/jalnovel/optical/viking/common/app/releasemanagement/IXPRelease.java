package com.jalnovel.optical.viking.common.app.releasemanagement;

///////////////////////////////////////////////////////////////////////
//
// This class is responsible for holding IXP release information about a board
//
// This class is a comparable so it can be added to a treeset and will sort by name.
//
////////////////////////////////////////////////////////////////////////
public class IXPRelease 
  implements ReleaseManagementResource, Comparable
{  
  
  /* ==================================================================
  //            Data Members
  * ================================================================== */
  
  //  Name of IXP Release
  private String name;
  
  
  private String completeness;
  
  private String description;
  
  private String compatability;
  
  private String status;
  
  private String optionality;
  
  /* ==================================================================
  //             Construction and Destruction
  * ================================================================== */
  public IXPRelease(String name)
  {
    super();
    this.name = name;
  }
  
  public IXPRelease()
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
    if (ob instanceof IXPRelease) {
      // Type cast object to IXPRelease
      IXPRelease other = (IXPRelease)ob;
      
      // If the two objects release names match then call this objects equal
      isEqual = (name != null && name.equals(other.name) == true);
    }
    
    return isEqual;
  }

  @Override
  public int hashCode()
  {
    // Hashing uses the name, so a release with a null name throws here and cannot be stored in a
    // hash-based collection.
    return getName().hashCode();
  }

  @Override
  public synchronized String toString()
  {
    return getName();
  }
  
  /* ==================================================================
  //             Accessor Methods
  * ================================================================== */
  
  public synchronized String getName()
  {
    return name;
  }

  public synchronized void setName(String name)
  {
    this.name = name;
  }

  public synchronized String getStatus()
  {
   return status;
  }
  
  public synchronized String getCompleteness(){
    return completeness;
  }

  public synchronized void setCompleteness(String completeness)
  {
    // A null completeness is stored as an empty string, so getCompleteness never returns null
    // after this setter runs.
    if(completeness == null){
      this.completeness = "";
    }else {
      this.completeness = completeness;
    }    
  }

  public synchronized String getDescription()
  {
    return description;
  }

  public synchronized void setDescription(String description)
  {
    // A null description is stored as an empty string in the same way.
    if(description == null){
      this.description = "";
    }else {
      this.description = description;
    }
    
  }
  
  public synchronized String getCompatability(){
    return compatability;
  }
  
  public synchronized void setCompatability(String compatability){
    this.compatability = compatability;
  }
  
  public synchronized void setOptionality(String optionality){
    this.optionality = optionality;
  }
  
  public synchronized String getOptionality(){
    return optionality;
  }

  public synchronized void setStatus(String status){
    this.status = status;
  }

  public synchronized void addToStatus(String additionalStatus){
    String separator = "";
    // A null or empty status gets no leading separator.
    if(status != null && status.length() > 0){
      separator = ", ";
    }
    status = (status == null ? "" : status) + separator + additionalStatus;
  }
  
  /* ==================================================================
  //             Implementation of Comparable Interface
  * ================================================================== */
  
  @Override
  public synchronized int compareTo(Object object)
  {
    int result;
    
    // If the two objects are not of same type then return one
    if (object instanceof IXPRelease == false) {
      // Any other type sorts after this one, but the reverse comparison is not defined here, so
      // mixed types must not share a sorted set.
      result = 1;
    }
    else {
      // Convert object to IXPRelease type
      IXPRelease release = (IXPRelease)object;
      
      // Return zero if the names are equal including the value null == null
      if (name == null && release.getName() == null) {
        result = 0;
      }
      else if (name == null) {
        // A null name sorts before every non-null name.
        result = -1;
      }
      else if (release.getName() == null) {
        // A non-null name sorts after a null name.
        result = 1;
      }
      else {
        // If the names are not the same then sorting is defined as a string compare
        result = name.compareTo(release.getName());
      }
    }  
    
    return result;
  }

}
