/*
 * Loads the post list once from Firebase and shows it in a RecyclerView. onCreateView starts a
 * single read of the post node. Each child is mapped to Userdetails, copied field by field into a
 * ListData, and the finished list is passed to RecyclerviewAdapter. The progress view is hidden
 * after success or failure, and the list is made visible only on success.
 */
package welvalin.com.welvalin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    Firebase myref;
    RecyclerView recyclerview;
    RelativeLayout pro;
    List<ListData> list;

    public HomeFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Firebase.setAndroidContext(HomeFragment.this.getContext());

        pro = view.findViewById(R.id.pro);

        recyclerview = view.findViewById(R.id.rview);
        final byte[] keyFun = Base64.decode("aHR0cHM6Ly9wb3N0LTI4MWU5LmZpcmViYXNlaW8uY29tLw==", 0);
        final String Url1 = new String(keyFun);
        // The decoded base URL plus "/post/" is the node whose children are the posts.
        myref = new Firebase(Url1+"/post/");
        myref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // The list is rebuilt inside the callback. An empty node gives an empty list, and
                // the RecyclerView is still shown with no rows.
                list = new ArrayList<ListData>();
                for(DataSnapshot db:snapshot.getChildren()) {

                    // Each child is mapped onto Userdetails by field name, then its id, title,
                    // image link, like and upload time are copied into the ListData row.
                    Userdetails p = db.getValue(Userdetails.class);
                    ListData listData = new ListData();
                    String id = p.getId();
                    String title = p.getTitle();
                    String image = p.getImagelink();
                    String like = p.getLike();
                    String time = p.getUploadTime();


                    listData.setId(id);
                    listData.setImagelink(image);
                    listData.setLike(like);
                    listData.setTitle(title);
                    listData.setUploadTime(time);


                    list.add(listData);






                }

                RecyclerviewAdapter recycleradapter = new RecyclerviewAdapter(list);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerview.setLayoutManager(layoutManager);
                recyclerview.setItemAnimator(new DefaultItemAnimator());
                recyclerview.setAdapter(recycleradapter);
                // The spinner is hidden only after the adapter is attached, so the list appears
                // already filled.
                pro.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);


            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                pro.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Could not load, try again", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();


    }

}
