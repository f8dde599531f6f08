/*
 * End-to-end Robolectric tests of the recharge screen against a local RechargeServer on
 * RechargeServer.PORT, which is started before each test and stopped after it. Each test adds
 * RechargeFragment to a HostActivity. Its requests run on real background threads, so waitFor
 * sleeps and advances the main looper until the expected view state appears. The tests cover
 * loading the balance and carriers, the storage permission and QR image upload, the order of the
 * form checks, a recharge that succeeds and one refused for lack of balance, pickers that give no
 * file path, leaving mid-request, and the history screen.
 */
package com.lanlador.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.request.ApiRequestFactory;
import com.lanlador.mylibrary.activity.RechargeHistoryActivity;
import com.lanlador.mylibrary.ui.recharge.RechargeFragment;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.RechargeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeTest {
    /**
     * The only permission the upload flow asks for, used both to check the request and to grant or
     * answer it.
     */
    private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private RechargeServer server;
    private HostActivity activity;
    private RechargeFragment fragment;

    @Before
    public void startServerAndScreen() throws IOException {
        // A new server for each test, created before the screen opens and sends its first
        // requests.
        server = new RechargeServer(RechargeServer.PORT);
        activity = Robolectric.setupActivity(HostActivity.class);
        openScreen();
    }

    private void openScreen() {
        fragment = new RechargeFragment();
        // commitNow creates the fragment at once, so its first requests and its loading dialog
        // exist when the test goes on.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server's replies arrive in the background; runs the clock and the main looper until they
     * are shown.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Ten-second limit. Each pass sleeps 20 ms of real time for the server threads, then
        // advances the paused main looper by 20 ms so that posted results and timers run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure instead of carrying on.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private void waitForBalance() {
        // The balance text starts with ₹ only once the products reply has been shown.
        waitFor(() -> text(R.id.txt_bal_amt).startsWith("₹"));
    }

    private int centreColour(int imageId) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable();
        // Reads the centre pixel of the drawn image; it is 0 while no image is set, which matches
        // neither of the opaque colours checked.
        return image == null ? 0 : image.getBitmap().getPixel(image.getBitmap().getWidth() / 2, image.getBitmap().getHeight() / 2);
    }

    /**
     * Answers the opened image picker with a file, and waits for the button to show the stored
     * path.
     */
    private String pickAndUpload(byte[] content) throws IOException {
        File picked = File.createTempFile("qrcode", ".png");
        Files.write(picked.toPath(), content);
        // The fragment must already have started the picker, and the test answers it as the picker
        // would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The button text becomes the stored path once the upload reply arrives, and that path is
        // returned.
        waitFor(() -> text(R.id.btn_code_upload).startsWith("files/"));
        return text(R.id.btn_code_upload);
    }

    @Test
    public void screenLoadsBalanceCarriersAndTheSelectedImage() {
        // The loading dialog must be up right after the screen opens, before any reply.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        waitForBalance();
        assertFalse(loading.isShowing());
        // The balance is shown with one decimal place.
        assertEquals("₹ 500.0", text(R.id.txt_bal_amt));
        Spinner carriers = activity.findViewById(R.id.spinner_carrers);
        // Two carriers, the second row's text coming from CarrierSpinnerAdapter.
        assertEquals(2, carriers.getCount());
        assertEquals("Red Mobile", ((TextView) carriers.getAdapter().getView(1, null, carriers)).getText().toString());
        // The recharge button's image follows the selected carrier: the first carrier's colour at
        // start, then the second's after setSelection(1).
        waitFor(() -> centreColour(R.id.btn_recharge) == Color.parseColor("#1565C0"));
        carriers.setSelection(1);
        waitFor(() -> centreColour(R.id.btn_recharge) == Color.parseColor("#C62828"));
    }

    @Test
    public void qrCodeIsUploadedOnceReadingIsAllowed() throws IOException {
        waitForBalance();
        click(R.id.btn_code_upload);
        // Without the permission, the click asks for it under request code 201, the code
        // PermissionHelper uses.
        assertEquals(201, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // A denied answer goes through HostActivity to the fragment, which must then show this
        // toast.
        activity.onRequestPermissionsResult(201, READ, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Permission For Read", ShadowToast.getTextOfLatestToast());

        // After the grant on the shadow and a second answer, the fragment opens the picker.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        activity.onRequestPermissionsResult(201, READ, new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] content = {1, 2, 3, 4};
        String stored = pickAndUpload(content);
        // Fetches the stored path from the server and expects the same bytes back.
        assertArrayEquals(content, new URL("http://localhost:" + RechargeServer.PORT + "/" + stored).openStream().readAllBytes());
    }

    @Test
    public void rechargeChecksStopAtTheFirstFault() {
        waitForBalance();
        // Each case gives mobile, amount, expected mobile error and expected amount error, where
        // "null" means no error. They show that the checks stop at the first fault, in this order:
        // mobile length, empty amount, a whole number from 10 to 1000, then the balance of 500.
        // For example, 501 is within the range but exceeds the balance, and " 50 " passes once
        // trimmed.
        String[][] cases = {
                {"98765", "50", "Enter Valid Mobile Number", "null"},
                {"9876543210", " ", "null", "Enter Recharge Amount"},
                {"9876543210", "9", "null", "Enter Recharge Amount Between 10 to 1000"},
                {"9876543210", "1001", "null", "Enter Recharge Amount Between 10 to 1000"},
                {"9876543210", "12.5", "null", "Enter Recharge Amount Between 10 to 1000"},
                {"9876543210", "501", "null", "You have not enough balance"},
                {"9876543210", " 50 ", "null", "null"},
                {"9876543210", "500", "null", "null"}};
        for (String[] fault : cases) {
            view(R.id.userInputMobileBalance).setText(fault[0]);
            view(R.id.userInputRechargeAmount).setText(fault[1]);
            // Cleared on each pass so that an error left from the previous case cannot make an
            // assertion pass.
            view(R.id.userInputMobileBalance).setError(null);
            view(R.id.userInputRechargeAmount).setError(null);
            click(R.id.btn_recharge);
            assertEquals(fault[2], String.valueOf(view(R.id.userInputMobileBalance).getError()));
            assertEquals(fault[3], String.valueOf(view(R.id.userInputRechargeAmount).getError()));
        }
        // The last two cases pass every field check, and with no QR code uploaded yet the fragment
        // stops with this toast.
        assertEquals("First Add Qr code", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Spends the server's balance outside the screen, so that the screen's own balance is out of
     * date.
     */
    private void purchaseElsewhere(int amount) throws JSONException {
        // An array so that the lambda can set it.
        boolean[] done = {false};
        // Sent directly through APIcallUtill, so the server's balance changes while the screen
        // keeps its old value.
        APIcallUtill.getInstance(activity, result -> done[0] = true).execute(ApiRequestFactory.getInstance(activity)
                .buildPurchaseRequest(1, 1, amount, "9123456789", "", "files/1-qr.png", "").toString());
        waitFor(() -> done[0]);
    }

    private void recharge(String mobile, String amount) {
        view(R.id.userInputMobileBalance).setText(mobile);
        view(R.id.userInputRechargeAmount).setText(amount);
        click(R.id.btn_recharge);
        // The fragment clears the mobile field once a reply is handled, which marks the recharge
        // as finished.
        waitFor(() -> text(R.id.userInputMobileBalance).isEmpty());
    }

    private String resultMessage() {
        // Reads the message from the latest dialog, the one shown for the purchase result.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtSts)).getText().toString();
    }

    @Test
    public void rechargeGoesThroughOrIsRefused() throws Exception {
        waitForBalance();
        shadowOf(activity.getApplication()).grantPermissions(READ);
        click(R.id.btn_code_upload);
        pickAndUpload(new byte[]{7});
        ((Spinner) activity.findViewById(R.id.spinner_carrers)).setSelection(1);
        // Recharges on the second carrier, so the message names it and the shown balance drops by
        // 50.
        recharge("9876543210", "50");
        assertEquals("Recharge of ₹ 50 to 9876543210 on Red Mobile is done", resultMessage());
        assertEquals("₹ 450.0", text(R.id.txt_bal_amt));
        // The amount field is cleared after a success.
        assertEquals("", text(R.id.userInputRechargeAmount));

        // Spends 430 on the server, leaving 20 there while the screen still shows 450. The next 50
        // therefore passes the screen's own balance check, and the server refuses it.
        purchaseElsewhere(430);
        recharge("9876543210", "50");
        assertEquals("Recharge of ₹ 50 to 9876543210 is not possible", resultMessage());
        // The refusal leaves the shown balance unchanged.
        assertEquals("₹ 450.0", text(R.id.txt_bal_amt));
    }

    /**
     * A picker whose rows have no file path: one row without a DATA column, or no row at all.
     */
    public static class PathlessImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // "/none" gives a cursor with a DATA column but no rows; any other path gives one row
            // with only an _ID column.
            if (uri.getPath().equals("/none")) {
                return new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickedImageWithoutAPathIsNotUploaded() {
        // Registers the provider under the authority "picked", so both content URIs below reach
        // it.
        Robolectric.setupContentProvider(PathlessImages.class, "picked");
        shadowOf(activity.getApplication()).grantPermissions(READ);
        for (String picked : new String[]{"content://picked/nodata", "content://picked/none"}) {
            click(R.id.btn_code_upload);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            Dialog uploading = ShadowDialog.getLatestDialog();
            // Waits for the upload dialog to close, then expects the button to keep its original
            // label, so nothing was uploaded.
            waitFor(() -> !uploading.isShowing());
            assertEquals("Upload QR Code", text(R.id.btn_code_upload));
        }
    }

    @Test
    public void leavingBeforeTheRepliesArriveIsQuiet() throws IOException {
        Dialog loading = ShadowDialog.getLatestDialog();
        // Removes the fragment while the products request is still in flight; the reply must then
        // arrive without error and the dialog must close.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !loading.isShowing());

        openScreen();
        waitForBalance();
        shadowOf(activity.getApplication()).grantPermissions(READ);
        click(R.id.btn_code_upload);
        pickAndUpload(new byte[]{7});
        view(R.id.userInputMobileBalance).setText("9876543210");
        view(R.id.userInputRechargeAmount).setText("50");
        click(R.id.btn_recharge);
        Dialog sending = ShadowDialog.getLatestDialog();
        // The same check, for a recharge request left in flight.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> !sending.isShowing());
    }

    @Test
    public void historyListsARechargeMadeBefore() throws Exception {
        waitForBalance();
        // A purchase of 20 made directly, which the history must then list.
        purchaseElsewhere(20);

        click(R.id.history_of_pay);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history button passes product status 2 in the extra.
        assertEquals(2, history.getIntExtra("productsts", 0));
        // Robolectric doesn't launch started intents by itself, so the activity is built from this
        // one.
        RechargeHistoryActivity historyActivity = Robolectric.buildActivity(RechargeHistoryActivity.class, history).setup().get();
        // The ListView set as the content view is the first child of android.R.id.content.
        ListView list = (ListView) ((ViewGroup) historyActivity.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // One row, in the format RechargeHistoryActivity builds from the purchase made above.
        assertEquals("9123456789  ₹ 20\nRecharge of ₹ 20 to 9123456789 on Blue Mobile is done", list.getAdapter().getItem(0));
    }
}
