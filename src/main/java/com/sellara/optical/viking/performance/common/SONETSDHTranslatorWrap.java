package com.sellara.optical.viking.performance.common;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.protocol.Session;

/**
 * This is a SONET/SDH translator wrapped. This is needed to complete any translation between SONET
 * or SDH. If it detects that the mode of the viking card it warps the message
 */
public class SONETSDHTranslatorWrap implements PerformanceConstantsI {

  /**
   * Gets the SONET/SDH translator from Viking
   * 
   * @param session the Viking session that has the translator
   * @return the SONET/SDH translator
   */
  public static SonetSdhTranslatorI getTranslator(Session session) {
    // Assumes the session is a Viking whose shelf model is a VikingShelfModel; any other session
    // type fails here with a ClassCastException.
    return ((VikingShelfModel) ((Viking) session).getShelfModel()).getTranslator();
  }

  /**
   * Translates a given string into SONET. After discovering that the mode of shelf is in SONET mode
   * it warps around the translation.
   * 
   * @param session the viking session that is used to get the shelf mode
   * @param messageB the string that is being translated
   * @return the string in SONET mode
   */
  public static String translateToManagementMode(Session session, String messageB) {
    String translation;
    ShelfOperationMode shelfMode =
        ((VikingShelfModel) ((Viking) session).getShelfModel()).getShelfMode();
    // A null shelf mode falls through to the generic management-mode translation rather than
    // throwing. The first branch checks for the SONET mode but still runs the SDH-to-SONET
    // translation.
    if ((shelfMode != null) && shelfMode.equals(ShelfOperationMode.SONET)) {
      translation = getTranslator(session).translateSDHtoSonet(messageB);
    } else if ((shelfMode != null) && shelfMode.equals(ShelfOperationMode.SDHJ)) {
      translation = getTranslator(session).translateSDHJtoSonet(messageB);
    } else {
      // Covers a null mode and every mode other than SONET and SDHJ.
      translation = getTranslator(session).translateToManagementMode(messageB);
    }
    return translation;
  }

  /**
   * 
   * Translates a given string into SONET based on the mode that is passed in
   * 
   * @param session the viking session that is used to get the shelf mode
   * @param messageB the string that is being translated
   * @param fac_mode The mode from which to translate
   * @return The string in SONET mode
   */
  public static String translateToManagementMode(Session session, String messageB,
      ShelfOperationMode fac_mode) {

    String translation;
    // The fac_mode argument must not be null, or this call throws a NullPointerException.
    if (fac_mode.equals(ShelfOperationMode.SDH)) {
      translation = getTranslator(session).translateSDHtoSonet(messageB);

    } else if (fac_mode.equals(ShelfOperationMode.SDHJ)) {
      translation = getTranslator(session).translateSDHJtoSonet(messageB);

    } else if (fac_mode.equals(ShelfOperationMode.NONE)) {
      // When the facility gives no mode of its own, the shelf's mode decides the translation.
      translation = SONETSDHTranslatorWrap.translateToManagementMode(session, messageB);
    } else {
      // Any other facility mode, such as SONET, is returned untranslated.
      translation = messageB;
    }

    return translation;
  }

  /**
   * Translates a given string into display mode.
   * 
   * @param session the viking session that is using the translator
   * @param messageA the string that should be translated
   * @return the string in display mode
   */
  public static String translateToDisplayMode(Session session, String messageA) {
    return getTranslator(session).translateToDisplayMode(messageA);
  }

  /**
   * Translates a given string into the requested mode.
   * 
   * @param session the viking session that is using the translator
   * @param requestedMode the mode that is requested
   * @param messageA the string that is to be translated
   * @return the string translated to the requested mode
   */
  public static String translateToRequestedMode(Session session, String requestedMode,
      String messageA) {
    String translated_Str = messageA;
    // An empty mode returns the input as it is. A null mode is not handled and throws on the next
    // check.
    if ("".equals(requestedMode)) {
      return translated_Str;
    }
    // Mode names are matched without regard to case, and "SDHJ" and "SDH-J" are both accepted for
    // SDH-J. An unknown mode returns the input unchanged.
    if (requestedMode.equalsIgnoreCase("SONET")) {
      translated_Str = getTranslator(session).translateToManagementMode(messageA);
      return translated_Str;
    }
    if (requestedMode.equalsIgnoreCase("SDH")) {
      translated_Str = getTranslator(session).translateSonettoSDH(messageA);
      return translated_Str;
    }
    if (requestedMode.equalsIgnoreCase("SDHJ") || requestedMode.equalsIgnoreCase("SDH-J")) {
      translated_Str = getTranslator(session).translateSonettoSDHJ(messageA);
      return translated_Str;
    }
    return translated_Str;


  }

  /**
   * Translates the message being sent in to SONET
   * 
   * @param session the viking session that is using the translator
   * @param messageA the string in SDH
   */
  public static String translateSdhToSonetMode(Session session, String messageA) {
    return getTranslator(session).translateSDHtoSonet(messageA);
  }

  /**
   * Translates the message being sent in to SONET, trying SDH first and SDH-J if the SDH
   * translation left it unchanged.
   * 
   * @param session the viking session that's using the translator
   * @param messageA the string in SDH
   * @return the SONET version of the string
   */
  public static String translateSdhOrSdhJToSonetMode(Session session, String messageA) {

    String translated_Str = getTranslator(session).translateSDHtoSonet(messageA);

    // An unchanged result is taken to mean the text held no SDH terms, so SDH-J is tried next.
    // Text that needs no translation at all therefore goes through both passes.
    if (translated_Str.equals(messageA)) {

      translated_Str = getTranslator(session).translateSDHJtoSonet(messageA);
    }
    return translated_Str;

  }
}
