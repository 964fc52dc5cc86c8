/*
 * Drives the wallet fragment inside a Home built by Db.home. Tests seed the database through the
 * fragment's own references and then idle the main looper, so the fragment's reads answer with
 * that data. The tests check pending stories (today minus read), the balance (Point divided by
 * 100), the withdraw rules in the order they are checked, and the rate and how-to links.
 */
package welvalin.com.welvalin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static welvalin.com.welvalin.Db.idle;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlankFragmentTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own Home with ANDROID_ID
     * "device1".
     */
    Home home = Db.home().get();

    /** The wallet as Home shows it; data written before idle() is there when it loads. */
    private BlankFragment open() {
        BlankFragment wallet = new BlankFragment();
        // commitNow makes the view exist at once, so the fragment's references are ready for
        // writing.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.framelay, wallet).commitNow();
        return wallet;
    }

    /**
     * All writes happen before idle, so every database callback the fragment posted runs against
     * the seeded data.
     */
    private BlankFragment loaded(String read) {
        BlankFragment wallet = open();
        wallet.getDetails.child("Point").setValue("1250");
        wallet.getDetails.child("number").setValue("9876543210");
        wallet.ReadPending.child("today").setValue("7");
        // The read count is kept per device ID; passing null removes the entry.
        wallet.ReadPending.child("read").child(wallet.id).setValue(read);
        idle();
        return wallet;
    }

    private String text(BlankFragment wallet, int id) {
        return ((TextView) wallet.getView().findViewById(id)).getText().toString();
    }

    /**
     * The amount goes into the code field, and idle lets the withdraw's database reads finish
     * before the latest toast is taken.
     */
    private String withdraw(BlankFragment wallet, String amount) {
        wallet.code.setText(amount);
        wallet.button.performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pendingStoriesAreTodayLessRead() {
        BlankFragment wallet = loaded("3");
        // today 7 minus read 3 gives 4 pending stories.
        assertEquals("4", text(wallet, R.id.readtxt));
        assertEquals(View.GONE, wallet.pro.getVisibility());
        assertEquals(View.VISIBLE, wallet.main.getVisibility());
        // With no read entry for this device, the full 7 count as pending.
        assertEquals("7", text(loaded(null), R.id.readtxt));
    }

    @Test
    public void numberAndBalanceFollowTheRecord() {
        BlankFragment wallet = loaded("3");
        // Point 1250 divided by 100 gives 12.5.
        assertEquals("12.5", text(wallet, R.id.balance));
        assertEquals("9876543210", text(wallet, R.id.number));
        // Rewriting Point alone is enough to update the balance, so the fragment must keep
        // listening to the record.
        wallet.getDetails.child("Point").setValue("900");
        idle();
        assertEquals("9.0", text(wallet, R.id.balance));
    }

    @Test
    public void withdrawRefusesEachRuleThenPlacesTheRedeem() {
        BlankFragment wallet = loaded("3");
        // Rules: a minimum of 10 and at least 5 stories read; the redeem already pending for
        // 9876543210 blocks any new one.
        wallet.withdraw.child("minimum").setValue("10");
        wallet.withdraw.child("read").setValue("5");
        wallet.withdraw.child("redems").child("9876543210").setValue("10");
        assertEquals("Enter a valid amount", withdraw(wallet, ""));
        assertEquals(View.VISIBLE, wallet.main.getVisibility());
        // The checks run in order: empty amount, then the minimum, then the balance, then stories
        // read, then the pending redeem.
        assertEquals("Minimum Withdraw is 10", withdraw(wallet, "5"));
        assertEquals("Not more Balance", withdraw(wallet, "13"));
        // The rule needs 5 and 3 have been read, so the toast asks for 2 more.
        assertEquals("Read More 2 Story to Withdraw", withdraw(wallet, "12"));
        wallet.withdraw.child("read").setValue("3");
        assertEquals("Your One Withdraw is Already Pending", withdraw(wallet, "12"));
        // A refused withdraw leaves the pending redeem and Point as they were.
        assertEquals("10", Db.read(wallet.withdraw.child("redems").child("9876543210")).getValue());
        assertEquals("1250", Db.read(wallet.getDetails.child("Point")).getValue());

        wallet.withdraw.child("redems").setValue(null);
        // 30000000 times 100 is 3,000,000,000, past the int limit; the test expects it still to be
        // refused for balance.
        assertEquals("Not more Balance", withdraw(wallet, "30000000"));
        assertEquals("Redem Placed Success", withdraw(wallet, "12"));
        assertEquals("12", Db.read(wallet.withdraw.child("redems").child("9876543210")).getValue());
        // Redeeming 12 takes 12 × 100 = 1200 points, so 1250 leaves 50.
        assertEquals("50", Db.read(wallet.getDetails.child("Point")).getValue());
    }

    @Test
    public void rateAndHowToEarnOpenTheirLinks() {
        BlankFragment wallet = loaded("3");
        wallet.ratebtn.performClick();
        // The rate button opens the market URI for the app's own package.
        assertEquals("market://details?id=welvalin.com.welvalin", shadowOf(home).getNextStartedActivity().getDataString());
        wallet.howw.performClick();
        assertEquals("https://www.youtube.com/channel/CHANNEL_ID", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
