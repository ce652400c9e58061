/*
 * Enumerates the named states of a resize and regroom sequence, each holding a key and a value
 * that are the same hyphenated upper-case string. fromString turns such a string back into a
 * constant, and getKey or getValue give the string form of a constant.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;

/**
 * ResizeState
 *
 */
public enum ResizeState {
  /**
   * For every constant the key and value are identical and use hyphens where the constant name
   * uses underscores, so RESIZE_INIT_1 carries "RESIZE-INIT-1"; fromString matches exactly these
   * strings.
   */
  INITIAL_STATE("INITIAL-STATE", "INITIAL-STATE"), RESIZE_INIT_0("RESIZE-INIT-0", "RESIZE-INIT-0"),
  RESIZE_INIT_1("RESIZE-INIT-1", "RESIZE-INIT-1"), CMD_RESIZE_FAIL_0("CMD-RESIZE-FAIL-0", "CMD-RESIZE-FAIL-0"),
  CMD_RESIZE_FAIL_1("CMD-RESIZE-FAIL-1", "CMD-RESIZE-FAIL-1"), CMD_RESIZE_PASS_0("CMD-RESIZE-PASS-0", "CMD-RESIZE-PASS-0"),
  CMD_RESIZE_PASS_1("CMD-RESIZE-PASS-1", "CMD-RESIZE-PASS-1"), EVT_RESIZE_PASS_0("EVT-RESIZE-PASS-0", "EVT-RESIZE-PASS-0"),
  EVT_RESIZE_PASS_1("EVT-RESIZE-PASS-1", "EVT-RESIZE-PASS-1"), EVT_RESIZE_FAIL_0("EVT-RESIZE-FAIL-0", "EVT-RESIZE-FAIL-0"),
  EVT_RESIZE_FAIL_1("EVT-RESIZE-FAIL-1", "EVT-RESIZE-FAIL-1"), REGROOM_INIT("REGROOM-INIT", "REGROOM-INIT"),
  CMD_REGROOM_FAIL("CMD-REGROOM-FAIL", "CMD-REGROOM-FAIL"), CMD_REGROOM_PASS("CMD-REGROOM-PASS", "CMD-REGROOM-PASS"),
  EVT_REGROOM_PASS("EVT-REGROOM-PASS", "EVT-REGROOM-PASS"), EVT_REGROOM_FAIL("EVT-REGROOM-FAIL", "EVT-REGROOM-FAIL"),
  RESIZE_INIT_2("RESIZE-INIT-2", "RESIZE-INIT-2"), CMD_RESIZE_FAIL_2("CMD-RESIZE-FAIL-2", "CMD-RESIZE-FAIL-2"),
  CMD_RESIZE_PASS_2("CMD-RESIZE-PASS-2", "CMD-RESIZE-PASS-2"), EVT_RESIZE_PASS_2("EVT-RESIZE-PASS-2", "EVT-RESIZE-PASS-2"),
  EVT_RESIZE_FAIL_2("EVT-RESIZE-FAIL-2", "EVT-RESIZE-FAIL-2");

  private String key;

  private String value;

  /**
   * Constructor
   */
  ResizeState(String key, String value) {
    this.value = value;
    this.key = key;
  }

  /**
   * @return the value
   */
  public final String getValue() {
    // getKey and getValue return the same text for every constant, so either one yields a string
    // that fromString maps back to the same constant.
    return this.value;
  }

  /**
   * @return the key
   */
  public String getKey() {
    return key;
  }

  /**
   * Parses a state name, ignoring case and surrounding whitespace.
   *
   * @param action state name
   * @return the matching state
   * @throws IllegalArgumentException if the name is null or unknown
   */
  public static ResizeState fromString(String action) {
    // A null name skips the switch, which would otherwise throw a NullPointerException on the null
    // string, and reaches the IllegalArgumentException below.
    if (action != null) {
      // Input is upper-cased and trimmed before matching, so " resize-init-1 " becomes
      // "RESIZE-INIT-1" and returns RESIZE_INIT_1; underscores are not converted, so
      // "RESIZE_INIT_1" matches no case.
      switch (action.toUpperCase().trim()) {
        case "INITIAL-STATE":
          return INITIAL_STATE;

        case "RESIZE-INIT-0":
          return RESIZE_INIT_0;

        case "RESIZE-INIT-1":
          return RESIZE_INIT_1;

        case "CMD-RESIZE-FAIL-0":
          return CMD_RESIZE_FAIL_0;

        case "CMD-RESIZE-FAIL-1":
          return CMD_RESIZE_FAIL_1;

        case "CMD-RESIZE-PASS-0":
          return CMD_RESIZE_PASS_0;

        case "CMD-RESIZE-PASS-1":
          return CMD_RESIZE_PASS_1;

        case "EVT-RESIZE-PASS-0":
          return EVT_RESIZE_PASS_0;

        case "EVT-RESIZE-PASS-1":
          return EVT_RESIZE_PASS_1;

        case "EVT-RESIZE-FAIL-0":
          return EVT_RESIZE_FAIL_0;

        case "EVT-RESIZE-FAIL-1":
          return EVT_RESIZE_FAIL_1;

        case "REGROOM-INIT":
          return REGROOM_INIT;

        case "CMD-REGROOM-FAIL":
          return CMD_REGROOM_FAIL;

        case "CMD-REGROOM-PASS":
          return CMD_REGROOM_PASS;

        case "EVT-REGROOM-PASS":
          return EVT_REGROOM_PASS;

        case "EVT-REGROOM-FAIL":
          return EVT_REGROOM_FAIL;

        case "RESIZE-INIT-2":
          return RESIZE_INIT_2;

        case "CMD-RESIZE-FAIL-2":
          return CMD_RESIZE_FAIL_2;

        case "CMD-RESIZE-PASS-2":
          return CMD_RESIZE_PASS_2;

        case "EVT-RESIZE-PASS-2":
          return EVT_RESIZE_PASS_2;

        case "EVT-RESIZE-FAIL-2":
          return EVT_RESIZE_FAIL_2;

      }
    }

    // Reached for null and for any string that matches none of the cases; the message is built by
    // FsmUtils.getStringValue from the original, unnormalized argument.
    throw new IllegalArgumentException(FsmUtils.getStringValue(action));

  }
}
