/*
 * Drives EZMain under Robolectric the way a user would. Each test launches it through
 * Start.fromLauncher on a faked product, model and operator names, types values into the single
 * key field and clicks Next. It then checks the hint, the toasts, the printed console text and
 * whether the process was recorded as killed. Console output goes into a buffer per test and is
 * restored afterwards. The last test calls onoes's helpers directly, with no activity.
 */
package com.obrevia.manykeys.manykeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class EZMainTest {
    /**
     * Receives everything written to System.out during a test; it is only emptied where a test
     * calls reset, so contains checks also see text from earlier launches in the same test.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The real System.out, saved when the instance is built so restoreConsole can put it back;
     * otherwise later output would keep landing in this instance's buffer.
     */
    private final PrintStream console = System.out;
    private EZMain app;

    @Before
    public void capturePrinted() {
        // Autoflush is on, so each println reaches the buffer at once and is visible to the
        // assertions.
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Launches EZMain from the launcher on a device of the given product, model and operators. */
    private void launch(String product, String model, String simOperator, String networkOperator) throws Exception {
        // Build values are set before the activity is built, so the startup check in setup reads
        // them.
        ShadowBuild.setProduct(product);
        ShadowBuild.setModel(model);
        // Forgets kills from an earlier launch, so wasKilled only reports this launch.
        ShadowProcess.clearKilledProcesses();
        ActivityController<? extends Activity> controller = Start.fromLauncher();
        // The operator names go on the shadow before setup runs the activity's creation, which is
        // when the tests show the check reading them.
        TelephonyManager phone = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperatorName(simOperator);
        shadowOf(phone).setNetworkOperatorName(networkOperator);
        app = (EZMain) controller.setup().get();
    }

    /**
     * A device on which none of the four flagged values appears, so the startup check passes.
     */
    private void launch() throws Exception {
        launch("phone", "phone", "Carrier", "Carrier");
    }

    private EditText field() {
        return app.findViewById(R.id.enter_key_one);
    }

    /**
     * Splits on single spaces and clicks Next once per value, so "4 1" makes two clicks.
     */
    private void enter(String values) {
        for (String value : values.split(" ")) {
            field().setText(value);
            app.findViewById(R.id.next_button).performClick();
        }
    }

    @Test
    public void startPrintsPartOneAndShowsTheFirstHint() throws Exception {
        launch();
        assertTrue(printed.toString().contains("Part1: "));
        assertEquals("two plus one", field().getHint().toString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void emulatorCheckAtStartKillsAFlaggedDevice() throws Exception {
        // Each row differs from the passing default in exactly one value, which proves each value
        // alone is enough to end the app.
        String[][] flagged = {{"sdk_phone", "phone", "Carrier", "Carrier"}, {"phone", "sdk", "Carrier", "Carrier"},
                {"phone", "phone", "Android", "Carrier"}, {"phone", "phone", "Carrier", "Android"}};
        for (String[] device : flagged) {
            // Clears toasts so getTextOfLatestToast reports this launch's toast, not the previous
            // row's.
            ShadowToast.reset();
            launch(device[0], device[1], device[2], device[3]);
            assertEquals("You chose poor execution tactics...", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
        // A missing SIM operator name ends the check before the network operator is read.
        launch("phone", "phone", null, "Android");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eachNextStoresTheValueAndShowsTheNextHint() throws Exception {
        launch();
        enter("3");
        assertEquals("one plus one", field().getHint().toString());
        assertEquals("", field().getText().toString());
        // A non-numeric value is not accepted: the hint does not advance and the text is left in
        // the field.
        enter("two");
        assertEquals("one plus one", field().getHint().toString());
        assertEquals("two", field().getText().toString());
    }

    @Test
    public void twelfthValueRunsTheChecks() throws Exception {
        launch();
        enter("4 1 4 2 4 3 4 4 4 5 4 6");
        assertTrue(printed.toString().contains("Part 2: ABCDEF_\nOne last check...\n\nfalse\nFAILURE\n"
                + "You should have the key...soon\n"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Empties the buffer so the check at the end only covers the second launch.
        printed.reset();
        launch();
        enter("4 1 4 2 4 3 4 4 4 5 4");
        // Changed after the startup check has passed but before the twelfth click, so the check
        // repeated on the twelfth value ends the app before Part 2 is printed.
        ShadowBuild.setProduct("sdk_phone");
        enter("6");
        assertEquals("You're in an emulator...", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(printed.toString().contains("Part 2: "));
    }

    @Test
    public void lastCheckAndItsHexHelpers() {
        onoes helper = new onoes();
        assertFalse(helper.lastCheck("12345"));
        assertTrue(printed.toString().contains("\nfalse\n"));
        helper.printFinalPart("x9x1538xxxx2x64xxxx7");
        assertTrue(printed.toString().contains("Final Part: AB5FxFIDIB6}"));
        // An odd-length string leaves a final half pair, and reading it runs past the end of the
        // string.
        try {
            helper.hexToASCII("414");
            fail("an odd length was read");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }
}
