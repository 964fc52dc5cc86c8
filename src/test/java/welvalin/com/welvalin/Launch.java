/*
 * MainActivity hands over to Home only after its interstitial load fails, and that failure is
 * posted to the main looper, so the looper must idle before the started intent can be read. Home
 * is then built from that intent, idled again for its database reads, and its view tree is walked
 * from the decor view down.
 */
package welvalin.com.welvalin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric (README: mvn -B test -Dtest=Launch) and prints the texts that Home shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Home home = Robolectric.buildActivity(Home.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        print(home.getWindow().getDecorView());
    }

    /**
     * Visits the view, then its children in index order, depth first; isShown skips a view that is
     * hidden itself or under a hidden ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Testing instanceof in the loop condition gives zero passes for a view that is not a
        // group, so no separate branch is needed.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
