/*
 * Saves the user's mobile number into this device's record in the Firebase database and then
 * closes. onCreate builds the record's address from a Base64-decoded base address followed by the
 * device's ANDROID_ID. The save button refuses an empty field with a toast. Otherwise it reads the
 * record once, writes Point as "0" only if Point is absent, writes the number and finishes.
 */
package welvalin.com.welvalin;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class mobile extends AppCompatActivity {
    String id;
    Firebase userdata;
    EditText number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        // The Firebase client needs an Android context set before any reference is created.
        Firebase.setAndroidContext(mobile.this);
        id = Settings.Secure.getString(mobile.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final byte[] bytegetDetails = Base64.decode("aHR0cHM6Ly9mdW50b28tdXNlcnMtYmFiNmUuZmlyZWJhc2Vpby5jb20vdXNlci8=", 0);
        final String Url1 = new String(bytegetDetails);
        // The ID becomes the last path segment, so each device reads and writes its own record.
        userdata = new Firebase(Url1+id+"/");

        number = findViewById(R.id.number);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; any other text is saved exactly as typed.
                if (number.getText().toString().isEmpty()) {
                    Toast.makeText(mobile.this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The record is read first so that a Point value that already exists, such as
                // "500" in mobileTest, is kept and not reset.
                userdata.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Point first: whoever sees the number reads Point at once
                        if (!snapshot.child("Point").exists()) {
                            userdata.child("Point").setValue("0");
                        }
                        userdata.child("number").setValue(number.getText().toString());
                        // finish runs as soon as the writes are issued; mobileTest expects the
                        // activity to be finishing after a successful save.
                        finish();
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
            }
        });
    }
}
