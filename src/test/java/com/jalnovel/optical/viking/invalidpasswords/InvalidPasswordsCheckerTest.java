/*
 * Checks which passwords InvalidPasswordsChecker accepts and how many rules a password breaks,
 * using a model whose invalid list holds one added entry.
 */
package com.jalnovel.optical.viking.invalidpasswords;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The rules that an entry of the invalid passwords list must pass. */
class InvalidPasswordsCheckerTest {

    @Test
    void refusesLongSystemReservedListedAndUnsupportedPasswords() {
        InvalidPasswordsModel model = new InvalidPasswordsModel();
        // The checker is built after this entry is added, and "Secret99" is expected to be refused
        // below.
        model.getInvalidPasswords().add("Secret99");
        InvalidPasswordsChecker checker = new InvalidPasswordsChecker(model);
        assertTrue(checker.isPasswordValid("Pass word!"));
        // 128 characters is accepted while the 129 characters below are refused, so 128 is the
        // longest password accepted.
        assertTrue(checker.isPasswordValid("x".repeat(128)));
        for (String wrong : new String[] {"x".repeat(129), "a;b", "a:b", "a&b", "a,b", "a?b", "a\tb", "admin", "Surveil", "Secret99"}) {
            assertFalse(checker.isPasswordValid(wrong), wrong);
        }
        assertEquals(0, checker.rulesBroken("ok").size());
        // "a;" plus 128 x is 130 characters, so it breaks the length limit and the semicolon rule
        // at once, giving two broken rules.
        assertEquals(2, checker.rulesBroken("a;" + "x".repeat(128)).size());
    }
}
