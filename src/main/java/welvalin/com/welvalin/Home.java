/*
 * Hosts the bottom-navigation screen, swaps fragments into framelay and shows the user's balance
 * in a text view. The dashboard and notifications tabs first show a loading fragment, then check
 * the user's record for a phone number. With a number they load BlankFragment or refer; without
 * one they start the mobile activity and set open to "yes". onResume reads the balance, loads an
 * interstitial when Point has changed since its last read, and, while open is "yes", loads
 * BlankFragment once a number exists. oldPoint and open carry that state between calls.
 */
package welvalin.com.welvalin;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class Home extends AppCompatActivity {

    /**
     * open is "yes" after the user has been sent to the mobile screen and before onResume finds a
     * number. In every other case it is "no".
     */
    String id,open;
    Firebase userdata,getbalance;
    /**
     * The last Point value onResume saw, used to detect a change in balance.
     */
    int oldPoint;
    TextView balancetxt;
    private final String TAG = Home.class.getSimpleName();
    private InterstitialAd interstitialAd;



    private TextView mTextMessage;
    private InterstitialAd mInterstitialAd;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    loadFragment(new HomeFragment());
                    return true;
                case R.id.navigation_dashboard:


                   // The loading fragment holds the frame while the record is read. Because it is
                   // on the back stack, a failed read can pop it.
                   loadFragment(new loading());
                    userdata.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.child("number").exists()) {
                                loadFragment(new BlankFragment());
                            }
                            else {
                                Intent k = new Intent(Home.this, mobile.class);
                                startActivity(k);
                                // Flags the return trip so onResume can open the wallet once a
                                // number has been registered.
                                open = "yes";


                            }
                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {
                            // Pops the loading fragment and returns to whatever fragment was shown
                            // before it.
                            getSupportFragmentManager().popBackStack();
                            Toast.makeText(Home.this, "Could not load, try again", Toast.LENGTH_SHORT).show();
                        }
                    });


                    // Returning true selects the tab at once, while its content arrives later from
                    // the callback.
                    return true;
                case R.id.navigation_notifications:
                loadFragment(new loading());
                    userdata.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.child("number").exists()) {
                                loadFragment(new refer());
                            }
                            else {
                                Intent k = new Intent(Home.this, mobile.class);
                                startActivity(k);
                                open = "yes";


                            }
                        }

                        @Override
                        public void onCancelled(FirebaseError firebaseError) {
                            getSupportFragmentManager().popBackStack();
                            Toast.makeText(Home.this, "Could not load, try again", Toast.LENGTH_SHORT).show();
                        }
                    });

                    return true;
            }
            // Ids not handled above return false, so the tab is not shown as selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be set here because onResume calls open.equals, and onResume follows onCreate.
        open = "no";


        id = Settings.Secure.getString(Home.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Firebase.setAndroidContext(Home.this);


        balancetxt = findViewById(R.id.balance);

        final byte[] bytegetDetails = Base64.decode("aHR0cHM6Ly9mdW50b28tdXNlcnMtYmFiNmUuZmlyZWJhc2Vpby5jb20vdXNlci8=", 0);
        final String Url1 = new String(bytegetDetails);


        userdata = new Firebase(Url1+id+"/");
        // Both references point to the same user node: userdata is used for the registration
        // checks and getbalance for balance reads.
        getbalance = new Firebase(Url1+id+"/");


        oldPoint = 0;

        loadFragment(new HomeFragment());

        balancetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the balance rereads it once and updates the text only when a phone
                // number is registered.
                getbalance.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.child("number").exists()) {

                            float point = Integer.parseInt(snapshot.child("Point").getValue().toString());
                            // Worked example: Point 250 becomes 2.5 and is shown as " 2.5 " with
                            // padding spaces.
                            float converr = point/100;

                            balancetxt.setText(" " + String.valueOf(converr) + " ");

                            if (balancetxt.getVisibility()==View.INVISIBLE)
                            {
                                balancetxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {

                    }
                });
            }
        });



        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }


    /**
     * Each call replaces the frame's content and adds a back-stack entry, so Back steps through
     * the fragments shown earlier.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelay, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Has the public void (View) signature a layout's onClick attribute requires, and only shows a
     * toast.
     */
    public void language(View v)
    {
        Toast.makeText(getApplicationContext(), "We Support only Hindi We will add new language soon..", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume()
    {super.onResume();
        // Runs on every resume, including the first one after onCreate.
        getbalance.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                if (snapshot.child("number").exists()) {

                    int newPoint = Integer.parseInt(snapshot.child("Point").getValue().toString());

                    // When the balance is unchanged only the text is refreshed. With oldPoint
                    // starting at 0, a first resume that reads Point 250 takes the else branch,
                    // stores 250 and loads an ad. The next resume with 250 lands here and loads no
                    // ad.
                    if(oldPoint==newPoint)
                    {
                        float point = Integer.parseInt(snapshot.child("Point").getValue().toString());
                        oldPoint = Integer.parseInt(snapshot.child("Point").getValue().toString());
                        float converr = point/100;

                        balancetxt.setText(" " + String.valueOf(converr) + " ");


                        if (balancetxt.getVisibility()==View.INVISIBLE)
                        {
                            balancetxt.setVisibility(View.VISIBLE);
                        }

                    }
                    else {
                        float point = Integer.parseInt(snapshot.child("Point").getValue().toString());
                        oldPoint = Integer.parseInt(snapshot.child("Point").getValue().toString());
                        float converr = point/100;

                        balancetxt.setText(" " + String.valueOf(converr) + " ");


                        if (balancetxt.getVisibility()==View.INVISIBLE)
                        {
                            balancetxt.setVisibility(View.VISIBLE);
                        }
                        // Any earlier interstitial is destroyed before its field is replaced.
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        interstitialAd = new InterstitialAd(Home.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                        // Set listeners for the Interstitial Ad
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                                Log.e(TAG, "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e(TAG, "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                                // Show the ad
                                interstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d(TAG, "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d(TAG, "Interstitial ad impression logged!");
                            }
                        });

                        interstitialAd.loadAd();

                    }
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // After returning from the mobile screen, BlankFragment is loaded and the flag is cleared
        // once a number exists. If the number is still missing, the flag stays "yes" and the check
        // runs again on the next resume.
        if (open.equals("yes"))
        {
            userdata.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.child("number").exists()) {
                        loadFragment(new BlankFragment());
                        open = "no";
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }


    }

}
