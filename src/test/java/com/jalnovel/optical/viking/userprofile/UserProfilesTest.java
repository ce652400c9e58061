/*
 * Exercises the user profile controller and its model against the shared session. start lists the
 * users. An add through the controller, an edit through a TL1 edit command and a delete through
 * the controller each change the model. A last retrieve into an emptied model shows that the
 * element kept every change. Each step waits with await, because the model changes only when the
 * reply comes back.
 */
package com.jalnovel.optical.viking.userprofile;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.app.userprofile.UserProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** User Profiles: the users of the shelf are listed, a user is added, edited and deleted, and the list read again shows it. */
class UserProfilesTest {

    @Test
    void usersAreListedAddedEditedAndDeleted() throws Exception {
        VikingUsrPrflController controller = new VikingUsrPrflController(StandIn.shared());
        // The model is taken from the controller's adapter, so it is the one that the controller's
        // commands update.
        VikingUsrPrflModel model = controller.mcAdapter.getModel();
        controller.start();
        await(() -> rows(model).size() == 3);
        // Each row joins its first three columns: user, privilege code and user type.
        assertEquals("[ADMIN 5 Super, OPER1 3 Local, VIEWER 1 Local]", rows(model).toString());
        UserProfile oper = model.getUser(1);
        assertEquals("true 60 true 90 7 1 false 0", oper.getTimeoutStatus() + " " + oper.getTimeoutInterval() + " "
            + oper.getExpiryStatus() + " " + oper.getExpiryPeriod() + " " + oper.getWarningPeriod() + " "
            + oper.getChangePeriod() + " " + oper.getValidationStatus() + " " + oper.getValidationPeriod());

        controller.addUser(new UserProfile("TECH1", "secret99", "secret99", 2, "No", true, 30, false, 90, 7, 1, false, 30,
            null, "Local", null));
        await(() -> rows(model).contains("TECH1 2 Local"));

        UserProfile edited = new UserProfile(oper);
        edited.setPrivilegeCode(4);
        edited.setEditUserType("Super");
        // The edit goes directly through a TL1 edit command on the model, raising OPER1 from
        // privilege 3 and type Local to 4 and Super.
        new TL1EditCommand(model, edited).send();
        await(() -> model.getUser(1).getPrivilegeCode() == 4);

        List<UserProfile> viewer = new ArrayList<>();
        // findUser gives the user's index; the await below treats a negative index as not found.
        viewer.add(model.getUser(model.findUser("VIEWER", null)));
        controller.deleteUsers(viewer);
        await(() -> model.findUser("VIEWER", null) < 0);

        // Emptying the model first means the rows after retrieve can come only from the reply:
        // three users, since TECH1 was added and VIEWER deleted.
        model.setUsers(new ArrayList<>());
        controller.retrieve();
        await(() -> rows(model).size() == 3);
        assertTrue(rows(model).contains("TECH1 2 Local"));
        assertEquals("Super", model.getUser(model.findUser("OPER1", null)).getUserType());
    }

    private static List<String> rows(VikingUsrPrflModel model) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            rows.add(model.getValueAt(row, 0) + " " + model.getValueAt(row, 1) + " " + model.getValueAt(row, 2));
        }
        return rows;
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, then asserts the condition a final time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
