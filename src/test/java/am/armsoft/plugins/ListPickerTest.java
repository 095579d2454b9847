/*
 * Robolectric tests of the ListPicker plugin, driven through the test Bridge as page JavaScript
 * would drive it. showPicker opens a single-choice dialog from JSON args and answers the callback
 * only once the user picks a row or backs out. Bad args or an unknown action get an error status
 * at once.
 */
package am.armsoft.plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.ey.eyinteractpayroll.MainActivity;

import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.Bridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListPickerTest {
    /**
     * selectedValue 2025 matches the second item, so the dialog opens with row 1 checked.
     */
    private static final String ARGS = "[{\"title\":\"Year\",\"selectedValue\":\"2025\",\"items\":["
            + "{\"text\":\"Year 2024\",\"value\":\"2024\"},{\"text\":\"Year 2025\",\"value\":\"2025\"}]}]";

    private Bridge bridge;

    @Before
    public void startApp() {
        bridge = Bridge.of(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private AlertDialog shownPicker(String callbackId) {
        bridge.exec("ListPicker", "showPicker", callbackId, ARGS);
        // The dialog waits for the user, so no answer may exist yet; a result here would mean the
        // plugin answered before any choice.
        assertFalse(bridge.answered(callbackId));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTappedRowAnswersItsValue() {
        AlertDialog dialog = shownPicker("ListPicker1");
        assertEquals("Year", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(new CharSequence[] {"Year 2024", "Year 2025"}, shadowOf(dialog).getItems());
        ListView list = dialog.getListView();
        assertEquals(1, list.getCheckedItemPosition());

        shadowOf(dialog).clickOnItem(0);

        Bridge.Result result = bridge.await("ListPicker1");
        assertTrue(result.success);
        // The payload is the tapped item's value, not its text, with the string mark stripped by
        // Bridge.Result.
        assertEquals("2024", result.payload);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAnswersError() {
        AlertDialog dialog = shownPicker("ListPicker2");

        dialog.onBackPressed();

        Bridge.Result result = bridge.await("ListPicker2");
        assertFalse(result.success);
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.status);
    }

    @Test
    public void aMissingKeyAnswersAJsonError() {
        // Without selectedValue the plugin answers immediately, so await finds the error with no
        // dialog interaction.
        bridge.exec("ListPicker", "showPicker", "ListPicker3", "[{\"title\":\"Year\",\"items\":[]}]");

        Bridge.Result result = bridge.await("ListPicker3");
        assertFalse(result.success);
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), result.status);
    }

    @Test
    public void anUnknownActionIsRefused() {
        bridge.exec("ListPicker", "hidePicker", "ListPicker4", "[]");

        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), bridge.await("ListPicker4").status);
    }
}
