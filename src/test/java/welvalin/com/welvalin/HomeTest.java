/*
 * Exercises Home under Robolectric on a device whose ANDROID_ID Db.home sets. The tests cover the
 * feed on the home tab, the balance label, ad requests on resume, the language control, the wallet
 * tab's path through number registration, and the refer tab's invite. Data is written through the
 * app's own references before the main looper idles, so posted database callbacks and ad-load
 * failures have run before each assertion.
 */
package welvalin.com.welvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welvalin.com.welvalin.Db.idle;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The controller is kept so that tests can pause and resume Home.
     */
    ActivityController<Home> controller = Db.home();
    Home home = controller.get();
    TextView balance = home.findViewById(R.id.balance);

    /**
     * Whichever fragment currently fills framelay.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.framelay);
    }

    /**
     * Selecting the item runs Home's navigation handling; idle then delivers the new fragment's
     * database reads.
     */
    private void tab(int id) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(id);
        idle();
    }

    /**
     * Writes a post under the given key of the feed reference; only title and like are set, as the
     * rows under test need no more.
     */
    private void post(String key, String title, String like) {
        ListData post = new ListData();
        post.setTitle(title);
        post.setLike(like);
        ((HomeFragment) shown()).myref.child(key).setValue(post);
    }

    private String text(ViewGroup item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Every interstitial load in these tests ends in failure, so counting the failure log lines
     * from tag Home counts the ad requests made.
     */
    private long adRequests() {
        return ShadowLog.getLogsForTag("Home").stream().filter(log -> log.msg.startsWith("Interstitial ad failed to load")).count();
    }

    @Test
    public void feedListsThePostsOnTheHomeTab() {
        // The keys are held in sorted order, so post a is shown first and post b second.
        post("a", "First story", "10");
        post("b", "Second story", "20");
        tab(R.id.navigation_home);
        RecyclerView feed = home.findViewById(R.id.rview);
        assertEquals(2, feed.getChildCount());
        assertEquals("First story", text((ViewGroup) feed.getChildAt(0), R.id.title));
        assertEquals("20", text((ViewGroup) feed.getChildAt(1), R.id.like));
        // Once the feed has loaded, the pro progress view is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.pro).getVisibility());
    }

    @Test
    public void balanceTapShowsPointsOnceTheUserHasANumber() {
        // With Point set but no number yet, tapping the balance leaves it INVISIBLE.
        home.userdata.child("Point").setValue("1250");
        balance.performClick();
        idle();
        assertEquals(View.INVISIBLE, balance.getVisibility());
        home.userdata.child("number").setValue("9876543210");
        balance.performClick();
        idle();
        // With a number saved, 1250 points show as 12.5, padded with a space on each side.
        assertEquals(" 12.5 ", balance.getText().toString());
        assertEquals(View.VISIBLE, balance.getVisibility());
    }

    @Test
    public void resumeShowsBalanceAndAsksForAnAdOnlyWhenPointsChanged() {
        home.userdata.child("Point").setValue("1250");
        home.userdata.child("number").setValue("9876543210");
        // The first resume reads a changed Point, so it shows the balance and asks for one ad.
        controller.pause().resume();
        idle();
        assertEquals(" 12.5 ", balance.getText().toString());
        assertEquals(1, adRequests());
        // A second resume with Point unchanged makes no new ad request.
        controller.pause().resume();
        idle();
        assertEquals(1, adRequests());
    }

    @Test
    public void languageControlTellsOnlyHindiIsSupported() {
        ((ViewGroup) balance.getParent()).getChildAt(0).performClick();
        assertEquals("We Support only Hindi We will add new language soon..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletTabAsksForTheNumberThenOpensOnReturn() {
        // With no number saved, the wallet tab shows loading and starts mobile.
        tab(R.id.navigation_dashboard);
        assertTrue(shown() instanceof loading);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(mobile.class.getName(), started.getComponent().getClassName());

        // mobile is built from the intent Home started, and saving a number writes it into the
        // same device record.
        mobile register = Robolectric.buildActivity(mobile.class, started).setup().get();
        ((EditText) register.findViewById(R.id.number)).setText("9876543210");
        register.findViewById(R.id.save).performClick();
        idle();
        // A detached BlankFragment is added only so the test can reach its ReadPending reference
        // and set today.
        BlankFragment wallet = new BlankFragment();
        home.getSupportFragmentManager().beginTransaction().add(wallet, null).commitNow();
        wallet.ReadPending.child("today").setValue("7");
        // On resume Home finds the number and swaps the loading fragment for the wallet.
        controller.pause().resume();
        idle();
        assertTrue(shown() instanceof BlankFragment);

        tab(R.id.navigation_home);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void referTabShowsTheCodeAndSharesAnInvite() {
        // Point and number are written before the tab opens, so refer's single read sees the
        // number.
        home.userdata.child("Point").setValue("0");
        home.userdata.child("number").setValue("9876543210");
        tab(R.id.navigation_notifications);
        View screen = shown().getView();
        assertEquals("9876543210", ((TextView) screen.findViewById(R.id.code)).getText().toString());

        screen.findViewById(R.id.share).performClick();
        // The chooser is the started intent; the send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String invite = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(invite, invite.contains("9876543210"));
        assertTrue(invite, invite.contains("https://play.google.com/store/apps/details?id=welvalin.com.welvalin"));
    }
}
