package com.jalnovel.common.tl1.translator.sonet_sdh;

import java.util.ArrayList;

/**
 * <code> TL1TokenTokenizerI </code> describes a TL1 token produced by the TL1 message tokenizer.
 * To tokenize TL1 message, we need to determine what characters build the token, one TL1 Token is separated with other Tokens
 * by the tl1 token separators.
 */

public interface TL1TokenTokenizerI
{
  /* Returns the sub tokens of this token, which take part in the TL1 message translation */
  public ArrayList getTokenAttributeList();

  /* To find out if this token needs to be translated */
  public boolean needTranslation ();

  public String toString();
}
