/*
 * Robolectric tests of the two dialogs the library shows over a host activity. InitAlertDialog
 * gets init replies built from JSON, and each test checks whether a dialog appears, whether it can
 * be dismissed, what its button opens and what it stores in MyApp.userStatus. ReferralDialog is
 * checked for rejecting a blank code and for handing a valid code to an overriding subclass.
 */
package com.lanlador.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlador.mylibrary.model.initmodels.InitModel;
import com.lanlador.mylibrary.ui.dialogs.InitAlertDialog;
import com.lanlador.mylibrary.ui.dialogs.ReferralDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final HostActivity activity = Robolectric.setupActivity(HostActivity.class);

    private Dialog showInitAlert(String data) {
        // Wraps the given data object in a full init reply, so each test writes only the fields it
        // checks.
        InitModel initModel = new Gson().fromJson("{\"evt\":\"init\",\"sts\":true,\"data\":" + data + "}", InitModel.class);
        new InitAlertDialog(activity, initModel).show();
        // Null when no dialog was shown, which is how the tests detect the no-dialog cases.
        return ShadowDialog.getLatestDialog();
    }

    private String clickActionAndGetStartedUri(Dialog dialog, String message) {
        assertTrue(dialog.isShowing());
        // Both checks require the dialog to stay up until its action button is pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.alert_txt_msg)).getText().toString());
        dialog.findViewById(R.id.alert_btn).performClick();
        // The click must start an activity, and the data string of its intent is the address that
        // was opened.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void blockedUserOpensTheWebLink() {
        Dialog dialog = showInitAlert("{\"usersts\":2,\"weblink\":\"http://blocked.test/why\",\"isupdate\":true}");
        assertEquals(2, MyApp.userStatus);
        assertEquals("http://blocked.test/why", clickActionAndGetStartedUri(dialog, "You Are Block"));
    }

    @Test
    public void forcedUpdateOpensTheMarket() {
        Dialog dialog = showInitAlert("{\"usersts\":1,\"isupdate\":true}");
        // Expects the store address built from the host's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                clickActionAndGetStartedUri(dialog, "Please, Update this App"));
    }

    @Test
    public void blockListShowsOnlyInstalledAppsNumberedFromOne() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Only the installed package is registered with the shadow package manager, so the other
        // entry in the block list counts as missing.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        Dialog dialog = showInitAlert("{\"usersts\":1,\"isupdate\":false,\"blockapplist\":["
                + "{\"id\":1,\"appname\":\"Missing\",\"package\":\"com.example.missing\"},"
                + "{\"id\":2,\"appname\":\"Installed\",\"package\":\"com.example.installed\"}]}");
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The block-list dialog has no action button, so the user cannot leave it.
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_btn).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.app_block_list);
        ListAdapter adapter = list.getAdapter();
        // The missing app is dropped, leaving one row, which is numbered 1 by its position and not
        // by its id of 2.
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_rank)).getText().toString());
        assertEquals("Installed", ((TextView) row.findViewById(R.id.txt_appname)).getText().toString());
    }

    @Test
    public void noDialogForAPlainUserOrWhenNoBlockedAppIsInstalled() {
        // A status-1 user with no update and no block list gets no dialog, but the status is still
        // stored.
        assertNull(showInitAlert("{\"usersts\":1,\"isupdate\":false}"));
        assertEquals(1, MyApp.userStatus);
        // A block list whose only app isn't installed also shows nothing, and status 0 is stored.
        assertNull(showInitAlert("{\"usersts\":0,\"isupdate\":false,\"blockapplist\":[{\"id\":1,\"package\":\"com.example.missing\"}]}"));
        assertEquals(0, MyApp.userStatus);
    }

    @Test
    public void referralDialogAsksForACodeAndHandsItToTheSubclass() {
        final String[] codes = new String[1];
        new ReferralDialog(activity) {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                codes[0] = getReferralCode();
            }
        }.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.userInputReferral);
        // Whitespace alone counts as an empty code.
        input.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the click runs before the error is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Valid ReferralCode", input.getError().toString());

        input.setText("ABC123");
        // Cleared so that the next assertion sees only what the second click sets.
        input.setError(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(input.getError());
        // The subclass reads the code after super.onClick, so it sees the accepted value.
        assertEquals("ABC123", codes[0]);
    }
}
