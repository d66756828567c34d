/*
 * Books a carpool seat through Home's carpool tab. The tab loads the city's routes, and the start
 * and end points come from PcarSelectSiteActivity, whose result is handed back to Home by hand.
 * Once both points are set, the people dialog opens and then the time dialog. Booking starts the
 * trip screen with an order the stub server holds in status "0". lastTrip builds a fresh Home each
 * time and waits for its routes, so the last-trip row is read as a newly started app shows it.
 */
package com.pellelin.user.Fragment;

import static com.pellelin.user.ProgramTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellelin.user.Activity.HomeActivity;
import com.pellelin.user.Activity.OntheWayActivity;
import com.pellelin.user.Activity.PcarSelectSiteActivity;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;
import com.pellelin.user.Widget.wheelView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import muan.com.utils.Tools.PreferenceUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PieceCarFragmentTest {

    /**
     * The city's routes (no last-trip row before a trip is kept), start and end from the route network, people and
     * time, booking; later runs show the booked trip's start in the last-trip row.
     */
    @Test
    public void bookACarpoolSeat() throws Exception {
        StubServer server = server(place("天安门"));
        login(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_cartype_rent));
        View carpool = home.findViewById(R.id.fm_fragment2);
        RecyclerView routes = (RecyclerView) carpool.findViewById(R.id.recy_line);
        waitFor(() -> routes.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, lastTrip().getVisibility());

        click(carpool.findViewById(R.id.tv_starpoint));
        pick(home, "star", 1);
        click(carpool.findViewById(R.id.tv_endpoint));
        pick(home, "end", 0);
        // The per-person fare is read from preferences under LAST_LINE_PARAM5 once both points are
        // picked; the shown total is checked against twice this value.
        String fare = PreferenceUtils.getInstance().getString(FinalTools.LAST_LINE_PARAM5, "");

        Dialog people = ShadowDialog.getLatestDialog();
        ((WheelView) people.findViewById(R.id.peonum)).setDefault(1);
        click(people.findViewById(R.id.tv_dialog_sure));
        assertEquals("2人", ((TextView) carpool.findViewById(R.id.tv_peonum)).getText().toString());
        assertEquals("约" + 2 * Double.parseDouble(fare) + "元", ((TextView) carpool.findViewById(R.id.tv_money)).getText().toString());
        // Confirming the people dialog leaves the time dialog as the latest one; confirming it
        // untouched gives "现在".
        Dialog time = ShadowDialog.getLatestDialog();
        click(time.findViewById(R.id.tv_dialog_sure));
        assertEquals("现在", ((TextView) carpool.findViewById(R.id.tv_time)).getText().toString());

        click(carpool.findViewById(R.id.tv_getcar));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent trip = started(home, OntheWayActivity.class);
        assertEquals("pcar", trip.getStringExtra(FinalTools.COMMON_INTENT_STR2));
        assertEquals("0", server.orderStatus(trip.getStringExtra(FinalTools.COMMON_INTENT_STR)));
        String start = ((TextView) carpool.findViewById(R.id.tv_starpoint)).getText().toString();
        // Two fresh Homes in a row must both show the booked start, so showing the row once does
        // not clear it.
        for (int run = 0; run < 2; run++) {
            assertEquals(start, ((TextView) lastTrip().findViewById(R.id.tv_starpoint_name)).getText().toString());
        }
    }

    /** The last-trip row of a new Home's carpool tab, once the tab has its routes. */
    private static View lastTrip() throws Exception {
        View tab = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.fm_fragment2);
        waitFor(() -> ((RecyclerView) tab.findViewById(R.id.recy_line)).getAdapter().getItemCount() > 0);
        return tab.findViewById(R.id.rl_item_line);
    }

    /** In the route-point picker the carpool tab opened: taps the given row and hands the result back. */
    private static void pick(HomeActivity home, String mode, int row) throws Exception {
        Intent request = started(home, PcarSelectSiteActivity.class);
        assertEquals(mode, request.getStringExtra(FinalTools.COMMON_INTENT_STR));
        PcarSelectSiteActivity picker = Robolectric.buildActivity(PcarSelectSiteActivity.class, request).setup().get();
        tapRow((RecyclerView) picker.findViewById(R.id.recv_end), row);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between these activities by itself, so the picker's
        // result code and intent are given to Home by hand. The main looper is then idled so Home
        // handles them before the caller goes on.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
