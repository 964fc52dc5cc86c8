/*
 * Shows the user's saved mobile number as their refer code and shares an invite. onCreateView
 * builds the same per-device record reference that mobile uses and reads it once to fill the code
 * view. The share button sends plain text with that code and a Play Store link through an app
 * chooser.
 */
package welvalin.com.welvalin;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class refer extends Fragment {
    String id;
    Firebase getDetails;
    TextView code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        // Has to run before the reference below is created, as it does in mobile.
        Firebase.setAndroidContext(refer.this.getContext());
        id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final byte[] bytegetDetails = Base64.decode("aHR0cHM6Ly9mdW50b28tdXNlcnMtYmFiNmUuZmlyZWJhc2Vpby5jb20vdXNlci8=", 0);
        final String Url1 = new String(bytegetDetails);
        // Same address as mobile writes to: the base address plus the device ID and a trailing
        // slash.
        getDetails = new Firebase(Url1+id+"/");

        code = view.findViewById(R.id.code);
        getDetails.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The refer code is simply the stored number; for example "9876543210" appears as
                // the code in HomeTest.
                code.setText(snapshot.child("number").getValue().toString());
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // The code is read from the view at tap time, so the invite carries whatever the view
        // shows at that moment.
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For this app the link ends in ?id=welvalin.com.welvalin, which HomeTest checks.
                String appPackageName = getActivity().getPackageName();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Read stories and earn. Join with my refer code " + code.getText()
                        + ": https://play.google.com/store/apps/details?id=" + appPackageName);
                // The chooser wraps the send intent as EXTRA_INTENT, which is where HomeTest finds
                // the text.
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        return view;
    }
}
