/*
 * Tests the History screen. Each test launches the app, writes rows straight into the database
 * through DBHandler with chosen times, and opens History from the drawer's second row. It then
 * reads back each visible row as its name, uid and time-ago text. Selection and delete are driven
 * through long presses, item clicks and the toolbar's delete action. After each change, stored
 * state is checked through a fresh DBHandler.
 */
package com.belnonex.aadharcardscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.aadharcardscanner.frags.QrHistoryFragment;
import com.belnonex.aadharcardscanner.latest.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** History: the list of saved scans, selection and delete, and the saved-scan screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Milliseconds in an hour, kept as a long so multiples subtracted from currentTimeMillis stay
     * in long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void historyListsSavedScansNewestFirst() {
        ActivityMain activity = AppDriver.launch().get();
        // Rows are inserted oldest first, so the expected order shows that the list sorts by time,
        // newest first, and not by insert order.
        save(activity, "111", "Asha Verma", System.currentTimeMillis() - 3 * HOUR);
        save(activity, "222", "Ravi Kumar", System.currentTimeMillis());
        ListView list = openHistory(activity);

        assertTrue(AppDriver.shown(activity) instanceof QrHistoryFragment);
        assertEquals("Aadhar Card History", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
        // Every cell text begins with two spaces, as the rows display it. A row saved three hours
        // earlier reads "3 hours ago".
        assertEquals(List.of("  Ravi Kumar|  222|  Just now", "  Asha Verma|  111|  3 hours ago"), rows(list));
    }

    @Test
    public void emptyHistoryShowsNoRecords() {
        ActivityMain activity = AppDriver.launch().get();
        ListView list = openHistory(activity);
        TextView noRecords = activity.findViewById(R.id.fragment_history_tv_no_record_found);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, noRecords.getVisibility());
        // A nonzero height shows the message is actually laid out, not only marked visible.
        assertTrue(noRecords.getHeight() > 0);
        assertEquals("No Records", noRecords.getText().toString());
    }

    @Test
    public void rowOpensSavedScanThatSharesAndGoesBack() {
        ActivityMain activity = AppDriver.launch().get();
        save(activity, "111", "Asha Verma", System.currentTimeMillis());
        ListView list = openHistory(activity);
        // performItemClick with the first child at position 0 runs the list's click listener just
        // as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The tap does not swap fragments; it starts FullHisActivity. That activity is then built
        // from the same intent, so it receives whatever the list put into it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullHisActivity.class.getName(), opened.getComponent().getClassName());
        FullHisActivity saved = Robolectric.buildActivity(FullHisActivity.class, opened).setup().get();
        assertEquals("Asha Verma", ((TextView) saved.findViewById(R.id.txtHName)).getText().toString());
        assertEquals("Near Park", ((TextView) saved.findViewById(R.id.txtHAddress)).getText().toString());
        saved.findViewById(R.id.btnHShare).performClick();
        Intent shared = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name : Asha Verma\nUID : 111\nGender : F\n"));

        // The toolbar's navigation button is found as its ImageButton child, and clicking it must
        // finish the activity.
        upArrow((Toolbar) saved.findViewById(R.id.htoolbar)).performClick();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void selectionTogglesRowsAndDeleteRemovesSelectedUids() {
        ActivityMain activity = AppDriver.launch().get();
        long now = System.currentTimeMillis();
        // The same uid 111 is saved twice, at different times. Newest first, position 0 is the
        // newer 111 row, position 1 is 222, and position 2 is the older 111 row.
        save(activity, "111", "Asha Verma", now - 2 * HOUR);
        save(activity, "222", "Ravi Kumar", now - HOUR);
        save(activity, "111", "Asha Verma", now);
        ListView list = openHistory(activity);

        // a long press starts selection; a tap on the only selected row ends it
        longPress(list, 1);
        // A selected row's background is the bag colour and an unselected row's is white.
        // background builds a fresh row view from the adapter, so it reflects the adapter's state
        // rather than an old child view.
        assertEquals(activity.getResources().getColor(R.color.bag), background(list, 1));
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(activity.getResources().getColor(R.color.white), background(list, 1));
        // Once selection has ended, the same tap opens the saved scan instead of toggling the row.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(FullHisActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // select the newest Asha row, then toggle Ravi on and off again: only uid 111 is deleted
        longPress(list, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        list.performItemClick(list.getChildAt(1), 1, 0);
        // Only the newest 111 row is selected, yet both 111 rows go, because delete works by uid.
        // The 222 row is left.
        deleteItem(activity);

        // The row that remains is one hour old, so it reads "an hour ago".
        assertEquals(List.of("  Ravi Kumar|  222|  an hour ago"), rows(list));
        assertEquals(1, new DBHandler(activity).getData().size());
    }

    @Test
    public void longPressInSelectionModeAddsToTheSelection() {
        ActivityMain activity = AppDriver.launch().get();
        for (String uid : new String[]{"111", "222", "333"}) {
            save(activity, uid, "Asha Verma", System.currentTimeMillis());
        }
        ListView list = openHistory(activity);
        // Newest first, the rows are 333, 222 and 111. The second long press adds row 1 to the
        // selection instead of starting a new one, so 333 and 222 are deleted and 111 remains.
        longPress(list, 0);
        longPress(list, 1);
        deleteItem(activity);

        // No confirm dialog appears while something is selected; only an empty selection asks
        // first.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("  Asha Verma|  111|  Just now"), rows(list));
    }

    @Test
    public void loadingHistoryLeavesNoCursorOpen() {
        // One call is made before measuring, so any one-time errors fall into the baseline. The
        // second call must add no new unclosed-resource errors.
        DBHandler db = new DBHandler(AppDriver.launch().get());
        db.getData();
        int open = ShadowCloseGuard.getErrors().size();
        db.getData();
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }

    @Test
    public void deleteWithNothingSelectedAsksBeforeClearingAll() {
        ActivityMain activity = AppDriver.launch().get();
        save(activity, "111", "Asha Verma", System.currentTimeMillis());
        save(activity, "222", "Ravi Kumar", System.currentTimeMillis());
        ListView list = openHistory(activity);

        deleteItem(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals(2, new DBHandler(activity).getData().size());
        assertEquals(2, rows(list).size());

        deleteItem(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(new DBHandler(activity).getData().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("No Records", ((TextView) activity.findViewById(R.id.fragment_history_tv_no_record_found)).getText().toString());
    }

    @Test
    public void timeAgoRangesAndSecondsRule() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        // The ranges in order: under a minute reads "Just now", 90 seconds reads "a minute ago",
        // 49 minutes and 1 second still counts in minutes, and 89 minutes reads "an hour ago".
        assertEquals("Just now", TimeStamp.getTimeAgo(now - 59 * 1000L));
        assertEquals("a minute ago", TimeStamp.getTimeAgo(now - 90 * 1000L));
        assertEquals("49 minutes ago", TimeStamp.getTimeAgo(now - 49 * minute - 1000L));
        assertEquals("an hour ago", TimeStamp.getTimeAgo(now - 89 * minute));
        assertEquals("23 hours ago", TimeStamp.getTimeAgo(now - 23 * HOUR - minute));
        // 47 hours still reads "Yesterday" and 72 hours plus a minute reads "3 days ago". At 96
        // hours the text falls back to the formatted date.
        assertEquals("Yesterday", TimeStamp.getTimeAgo(now - 47 * HOUR));
        assertEquals("3 days ago", TimeStamp.getTimeAgo(now - 72 * HOUR - minute));
        assertEquals(TimeStamp.getDateFromTimestamp(now - 96 * HOUR, TimeStamp.DateFormat),
                TimeStamp.getTimeAgo(now - 96 * HOUR));
        // a time in seconds counts as milliseconds times a thousand
        assertEquals("3 hours ago", TimeStamp.getTimeAgo(now / 1000 - 3 * 60 * 60));
        // A time one hour in the future gives null, not a string.
        assertNull(TimeStamp.getTimeAgo(now + HOUR));
        // Fixing the default zone to UTC makes the formatted day the same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("14-Nov-2023", TimeStamp.getDateFromTimestamp(1700000000L, TimeStamp.DateFormat));
        assertEquals("", TimeStamp.getDateFromTimestamp(0, TimeStamp.DateFormat));
    }

    /**
     * Writes one row straight through DBHandler, bypassing the scanner. It uses fixed address
     * fields with the given uid, name and time.
     */
    private static void save(ActivityMain activity, String uid, String name, long time) {
        new DBHandler(activity).insertQRScanResult(uid, name, "F", "12/05/1990", "MG Road", "Near Park", "Rampur",
                "Lucknow", "Uttar Pradesh", "226001", "Lucknow", "PrintLetterBarcodeData", time);
    }

    private static ListView openHistory(ActivityMain activity) {
        // Drawer row 1 is History.
        AppDriver.clickDrawerRow(activity, 1);
        ListView list = activity.findViewById(R.id.fragment_history_lv_history);
        AppDriver.idle();
        return list;
    }

    private static List<String> rows(ListView list) {
        AppDriver.idle();
        List<String> rows = new ArrayList<>();
        // A hidden list yields no rows, so an emptied history reads as empty even if old child
        // views remain.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txtHName) + "|" + text(row, R.id.txtHUiD) + "|" + text(row, R.id.txtHTimeStamp));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void longPress(ListView list, int position) {
        // Calls the long-click listener directly, as a long press would, and ignores its return
        // value.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
    }

    private static int background(ListView list, int position) {
        // With a null convertView, getView builds a new row, so the colour read matches the
        // adapter's current selection.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    private static void deleteItem(ActivityMain activity) {
        // The toolbar is looked up inside the shown fragment's view, so the delete action run is
        // the History screen's own.
        Toolbar toolbar = AppDriver.shown(activity).getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        AppDriver.idle();
    }

    private static ImageButton upArrow(Toolbar toolbar) {
        // Toolbar keeps its navigation button as an ImageButton child, and the first one found is
        // taken as the up arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up arrow");
    }
}
