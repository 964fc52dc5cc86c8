/*
 * Builds mobile under Robolectric, saves numbers through its field and save button, and reads the
 * record back with Db.read. The tests cover three cases: an empty field is refused with a toast,
 * writes nothing and keeps the activity open; the first real save stores the number, seeds Point
 * as "0" and finishes; and a save keeps a Point that was already there.
 */
package welvalin.com.welvalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static welvalin.com.welvalin.Db.idle;

import android.widget.EditText;

import com.firebase.client.DataSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class mobileTest {

    /**
     * Each test builds a fresh activity, so no record or toast carries over from one test to the
     * next.
     */
    mobile register = Robolectric.buildActivity(mobile.class).setup().get();

    private void save(String number) {
        ((EditText) register.findViewById(R.id.number)).setText(number);
        register.findViewById(R.id.save).performClick();
        // idle runs the single read that the click posted, and with it the writes and finish.
        idle();
    }

    @Test
    public void savesTheNumberWithZeroPointsAndAsksWhenEmpty() {
        save("");
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(Db.read(register.userdata).exists());
        assertFalse(register.isFinishing());

        save("9876543210");
        DataSnapshot user = Db.read(register.userdata);
        assertEquals("9876543210", user.child("number").getValue());
        assertEquals("0", user.child("Point").getValue());
        assertTrue(register.isFinishing());
    }

    @Test
    public void keepsPointsEarnedBefore() {
        register.userdata.child("Point").setValue("500");
        save("9876543210");
        assertEquals("500", Db.read(register.userdata).child("Point").getValue());
    }
}
