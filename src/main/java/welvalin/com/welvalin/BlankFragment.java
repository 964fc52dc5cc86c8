/*
 * Shows the user's point balance and the number of stories still to read, and lets the user ask
 * for a withdrawal. onCreateView builds three Firebase references, binds the views and a banner
 * ad, then calls loadRead. loadRead starts a one-time read of read counts, attaches a live
 * listener on the user's record, and sets the withdraw button's click handler, which reads the
 * withdrawal rules and writes a request. The fields balanceint and readt, filled by the two
 * listeners, are the state the withdraw check depends on. onDestroyView detaches the live
 * listener.
 */
package welvalin.com.welvalin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class BlankFragment extends Fragment {
    /**
     * Holds the device's ANDROID_ID, used as the key for this user's entries in the read-count and
     * user databases.
     */
    String id;
    TextView balance,number,ratebtn,howw;
    EditText code;
    RelativeLayout main,pro;
    Firebase withdraw,getDetails,ReadPending;
    Button button,readtxt;
    /**
     * balanceint is the raw Point value, which is 100 times the amount shown. readt is the user's
     * read count and stays 0 when no count is stored for this device.
     */
    int balanceint,readt;
    private AdView adView;
    RelativeLayout bannert;

    public BlankFragment() {
        // Required empty public constructor
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // The Firebase client needs an Android context before the references below are built.
        Firebase.setAndroidContext(BlankFragment.this.getContext());
        id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Each Base64 string is decoded, with flag 0 meaning Base64.DEFAULT, into the URL of a
        // Firebase database. This one holds today's count and the per-device read counts.
        final byte[] ReadPend = Base64.decode("aHR0cHM6Ly9mdW50b28tcmVhZC5maXJlYmFzZWlvLmNvbS8=", 0);
        final String DecrReadPend = new String(ReadPend);
        ReadPending = new Firebase(DecrReadPend);

        final byte[] bytegetDetails = Base64.decode("aHR0cHM6Ly9mdW50b28tdXNlcnMtYmFiNmUuZmlyZWJhc2Vpby5jb20vdXNlci8=", 0);
        final String Url1 = new String(bytegetDetails);
        // The user record sits at the decoded base plus the device id, so each device reads and
        // writes its own node.
        getDetails = new Firebase(Url1+id+"/");

        final byte[] withd = Base64.decode("aHR0cHM6Ly93aXRoZHJhdy0zZDBmNy5maXJlYmFzZWlvLmNvbS8=", 0);
        final String enWith = new String(withd);
        // This database holds the withdrawal rules (minimum, read) and the redems map of pending
        // requests.
        withdraw = new Firebase(enWith);

        readtxt = view.findViewById(R.id.readtxt);
        balance = view.findViewById(R.id.balance);
        number = view.findViewById(R.id.number);
        button = view.findViewById(R.id.button);
        code = view.findViewById(R.id.code);

        // loadRead sets text on readtxt, number and balance and a listener on button, so those
        // lookups must come before it.
        loadRead();


        main = view.findViewById(R.id.main);
        ratebtn = view.findViewById(R.id.ratebtn);
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
                // Opens the app's own listing in the store through the market scheme, keyed by
                // package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
        });


        howw = view.findViewById(R.id.earnh);
        howw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/CHANNEL_ID")));
            }
        });

        pro = view.findViewById(R.id.pro);

        adView = new AdView(getContext(), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = view.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // The ad view is added to its container and starts loading before the listener below is
        // attached.
        adView.loadAd();



        bannert = view.findViewById(R.id.banner) ;
// Add the ad listener
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {

                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The banner wrapper becomes visible only once an ad has loaded, so a failed load
                // leaves it as the layout set it.
                bannert.setVisibility(View.VISIBLE);
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {

                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });




        return view;
    }

    /**
     * Starts three Firebase operations: a one-time read of pending stories, the withdraw click
     * handler, and a live listener that keeps the balance current.
     */
    private void loadRead()
    {
        ReadPending.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A device with no entry under read is treated as having read nothing, so pending
                // equals today's count.
                if(snapshot.child("read").child(id).exists())
                {
                   int read = Integer.parseInt(snapshot.child("read").child(id).getValue().toString());
                     readt = Integer.parseInt(snapshot.child("read").child(id).getValue().toString());
                    int today = Integer.parseInt(snapshot.child("today").getValue().toString());

                    // Worked example: today 10 and read 4 give a pending count of 6, which is what
                    // readtxt shows.
                    int pending = today-read;

                    readtxt.setText(String.valueOf(pending));
                    // Hiding pro and showing main swaps the progress view for the content. Each
                    // branch of the read and withdraw callbacks ends with this same swap.
                    pro.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);
                }
                else {
                    int read = 0;

                    int today = Integer.parseInt(snapshot.child("today").getValue().toString());

                    int pending = today-read;

                    readtxt.setText(String.valueOf(pending));
                    pro.setVisibility(View.GONE);
                    main.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                pro.setVisibility(View.GONE);
                main.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Could not load, try again", Toast.LENGTH_SHORT).show();
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress view covers the screen while the withdrawal rules are fetched.
                pro.setVisibility(View.VISIBLE);
                main.setVisibility(View.GONE);


                withdraw.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // minimum is in the same whole units the user types, and needtoread is the
                        // read count a withdrawal requires. Both are fetched again on each click.
                        int minimum = Integer.parseInt(snapshot.child("minimum").getValue().toString());
                        int needtoread = Integer.parseInt(snapshot.child("read").getValue().toString());

                        int amn;
                        try {
                            // Empty or non-numeric input restores the main view and returns before
                            // any rule is checked.
                            amn = Integer.parseInt(code.getText().toString());
                        } catch (NumberFormatException e) {
                            pro.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Enter a valid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Converts the typed amount into points: 50 becomes 5000. The 100L makes
                        // the multiplication run in long.
                        long amount = amn * 100L;

                        // The checks run in order: minimum, then balance, then read count, then an
                        // existing pending request. The first one that fails shows its own
                        // message.
                        if(amn>=minimum)
                        {
                            if(balanceint>=amount)
                            {if(readt>=needtoread)
                            {
                                // Pending requests are keyed by the user's phone number, so each
                                // number can hold one request at a time.
                                if(snapshot.child("redems").child(number.getText().toString()).exists())
                                {
                                    pro.setVisibility(View.GONE);
                                    main.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), "Your One Withdraw is Already Pending", Toast.LENGTH_SHORT).show();
                                }
                            else {
                                    // Records the typed amount under the phone number, then writes
                                    // the reduced balance: 12345 minus 5000 is stored as "7345".
                                    // The live listener on getDetails then updates balanceint and
                                    // the balance text.
                                    withdraw.child("redems").child(number.getText().toString()).setValue(code.getText().toString());
                                    getDetails.child("Point").setValue(String.valueOf(balanceint - amount));
                                    pro.setVisibility(View.GONE);
                                    main.setVisibility(View.VISIBLE);

                                    Toast.makeText(getActivity(), "Redem Placed Success", Toast.LENGTH_LONG).show();

                                }
                            }
                            else {
                                pro.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                                // Worked example: needtoread 20 and readt 6 give "Read More 14
                                // Story to Withdraw".
                                int toRead = needtoread - readt;
                                    Toast.makeText(getActivity(), "Read More "+String.valueOf(toRead)+" Story to Withdraw", Toast.LENGTH_LONG).show();

                                }}
                            else
                            {pro.setVisibility(View.GONE);
                                main.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), "Not more Balance", Toast.LENGTH_SHORT).show();}

                        }
                        else
                        {
                            pro.setVisibility(View.GONE);
                            main.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Minimum Withdraw is "+String.valueOf(minimum), Toast.LENGTH_SHORT).show();}




                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                        pro.setVisibility(View.GONE);
                        main.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Could not load, try again", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

        // The live listener fires once on attach and again on every change to the user record,
        // including the Point write above, so balanceint stays current. It is kept in details so
        // onDestroyView can detach it.
        details = getDetails.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                number.setText(snapshot.child("number").getValue().toString());
                t_amount = Integer.parseInt(snapshot.child("Point").getValue().toString());
                balanceint = Integer.parseInt(snapshot.child("Point").getValue().toString());

                // t_amount is a float, so the division keeps the fraction: 12345 is shown as
                // "123.45".
                balance.setText(String.valueOf(t_amount/100));

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    float t_amount;
    ValueEventListener details;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the live listener stops it from writing into views of a layout that has been
        // torn down.
        getDetails.removeEventListener(details);
    }
}
