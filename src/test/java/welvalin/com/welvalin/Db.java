package welvalin.com.welvalin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.provider.Settings;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

class Db {

    /** Home on a device with an ANDROID_ID, which Robolectric leaves unset. */
    static ActivityController<Home> home() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        return Robolectric.buildActivity(Home.class).setup();
    }

    /** Reads a place of the database through the app's own reference, once the main looper has idled. */
    static DataSnapshot read(Firebase ref) {
        final DataSnapshot[] read = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
        idle();
        return read[0];
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
