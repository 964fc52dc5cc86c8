/*
 * Turns a list of ListData into RecyclerView rows. onCreateViewHolder inflates list_item and
 * Holder looks up its four views once. onBindViewHolder then copies the title, like and
 * upload-time texts into them and passes the image link to Picasso. The adapter keeps the list it
 * was given rather than a copy, so the row count and each bind read that list as it stands when
 * they run.
 */
package welvalin.com.welvalin;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.Holder> {

    List<ListData> list;

    public RecyclerviewAdapter(List<ListData> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout params from the parent;
        // RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ListData listData = list.get(position);
        holder.title.setText(listData.getTitle());
        holder.like.setText(listData.getLike());
        holder.time.setText(listData.getUploadTime());
        // Picasso loads the image in the background and sets it on the row's ImageView when it
        // arrives.
        Picasso.with(holder.image.getContext()).load(listData.getImagelink()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        TextView title, like, time;
        ImageView image;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            like = view.findViewById(R.id.like);
            time = view.findViewById(R.id.time);
            image = view.findViewById(R.id.image);
        }
    }
}
