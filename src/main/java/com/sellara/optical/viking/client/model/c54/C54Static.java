/*
 * Declares no members of its own beyond what it inherits from CStatic.
 */
package com.sellara.optical.viking.client.model.c54;

import com.sellara.optical.viking.client.model.common.CStatic;

public class C54Static extends CStatic {

}
