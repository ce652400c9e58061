package com.jalnovel.tnui.tl1cmdbldr.tl1messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TL1Message is a parent class that holds various type of TL1 information that can be retrieved from the TL1 XML
 */
public class TL1Message
{

  /** the verb of the cmd */
  protected String                   verb;
  /** the mod1 (can be null) */
  protected String                   mod1;
  /** the mod2 (can be null) */
  protected String                   mod2;
  /** full description that is from the XML */
  protected String                   fullName;
  /** the input format from the XML such as verb-mod1-mod2:INPUT FORMAT:; */
  protected String                   inputFormat;
  /** can be used for grouping purposes if desired */
  protected String                   group;
  /** list that holds InputParameter object for this verb-mod1-mod2 combination */
  protected List<InputParameters>    inputParameters       = new ArrayList<InputParameters>();

  /**
   * Each entry is a three-element array holding product, first release and last release. The list
   * starts with room for one entry because most commands have a single release.
   */
  private final List<String[]>       supportedReleases     = new ArrayList<String[]>(1);

  /**
   * Static interning cache for group names. It is shared across all messages, unsynchronized, and
   * never cleared.
   */
  private static final Map<String, String> ALL_CACHED_GROUP_VALUES = new HashMap<String, String>();

  /**
   * Returns the full description of the command format such as verb-mod1-mod2:INPUT FORMAT:;
   * @return the full description of the command format
   */
  public final String getFullName()
  {
    return fullName;
  }

  /**
   * Returns the group for this TL1Message.
   * @return the group for this TL1Message
   */
  public final String getGroup()
  {
    return group;
  }

  /**
   * Returns the input format of the command format. The input format is the actual command format such as :INPUT
   * FORMAT:;
   * @return the input format of this TL1Message
   */
  public final String getInputFormat()
  {
    return inputFormat;
  }

  /**
   * Returns a list of input parameters for this TL1 message
   * @return tl1 message input parameters
   */
  public final List<InputParameters> getInputParameters()
  {
    return inputParameters;
  }

  /**
   * Returns mod1 for this TL1 Message
   * @return mod1 in TL1 Message
   */
  public final String getMod1()
  {
    return mod1;
  }

  /**
   * Returns mod2 for this TL1 Message
   * @return mod2 in TL1 Message
   */
  public final String getMod2()
  {
    return mod2;
  }

  /**
   * Returns the verb for this TL1 Message
   * @return verb in TL1 Message
   */
  public final String getVerb()
  {
    return verb;
  }

  /**
   * Sets the full description of the command format
   * @param newFullName new full desc of command
   */
  public final void setFullName(String newFullName)
  {
    this.fullName = newFullName;
  }

  /**
   * Sets the group for this TL1Message.
   * @param newGroup new group
   */
  public final void setGroup(String newGroup)
  {
    // A null group is cached under the null key and stays null.
    String cachedValue = ALL_CACHED_GROUP_VALUES.get(newGroup);
    if (cachedValue == null) {
      ALL_CACHED_GROUP_VALUES.put(newGroup, newGroup);
      cachedValue = newGroup;
    }

    this.group = cachedValue;
  }

  /**
   * Sets a new input format. The new input format should be the actual command format such as :INPUT FORMAT:;
   * @param newInputFormat new command format of this TL1Message
   */
  public final void setInputFormat(String newInputFormat)
  {
    this.inputFormat = newInputFormat;
  }

  /**
   * Sets new input parameters for this TL1Message
   * @param newParamVector new input parameters
   */
  public void setInputParameters(List<InputParameters> newParamVector)
  {
    // Replaces the list reference instead of copying it, so later changes the caller makes to the
    // list show up here.
    this.inputParameters = newParamVector;
  }

  /**
   * Sets a new mod1 value for this TL1 Message
   * @param newMod1 new mod1 value
   */
  public final void setMod1(String newMod1)
  {
    this.mod1 = newMod1;
  }

  /**
   * Sets a new mod2 value for this TL1 Message
   * @param newMod2 new mod2 value
   */
  public final void setMod2(String newMod2)
  {
    this.mod2 = newMod2;
  }

  /**
   * Sets a new verb value for this TL1 Message
   * @param newVerb new verb value
   */
  public final void setVerb(String newVerb)
  {
    this.verb = newVerb;
  }

  /**
   * Adds release info to this command definition.
   * @param product product this release applies to
   * @param start earliest version this command is valid for
   * @param end last version this command is valid for
   */
  public final void addRelease(String product, String start, String end)
  {
    // The slot order (product, start, end) is the contract that getReleases documents. Callers
    // index by position, so keep it.
    String[] curRelease = new String[3];
    curRelease[0] = product;
    curRelease[1] = start;
    curRelease[2] = end;

    this.supportedReleases.add(curRelease);
  }

  /**
   * Returns any Releases added to this TL1Message. This is a list of String[]'s of length 3 where index 0 is the
   * product, index 1 is the first release for which the command exists for this product, and index 2 is the last
   * release for which the command exists for this product.
   * @return List of String[] for which this command exists for where String[0] is the product, String[1] is the first
   *         release for which the command exists for this product, and String[2] is the last release for which the
   *         command exists for this product.
   */
  public final List<String[]> getReleases()
  {
    // Returns the live internal list, so callers can change the releases.
    return supportedReleases;
  }

  /** generates a toString value for this value */
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    sb.append("TL1Message:");
    sb.append(verb);
    sb.append(mod1);
    sb.append(mod2);
    sb.append(fullName);
    sb.append(inputFormat);
    sb.append(group);
    sb.append(inputParameters);
    // Each release is flattened as product/start/end/ with a trailing slash after every element.
    for (String[] val : supportedReleases) {
      for (String aStr : val) {
        sb.append(aStr).append('/');
      }
    }
    return sb.toString();
  }

}
