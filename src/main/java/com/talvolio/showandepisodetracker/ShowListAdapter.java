/*
 * Feeds a list of ShowInfo rows to a RecyclerView and forwards each row's edit, delete, add-one
 * and minus-one presses to an ItemClickCallback. onBindViewHolder writes a row's values into the
 * holder's text views, and the holder's onClick reads them back from those views. The displayed
 * text is therefore exactly what the callback receives. The adapter has no method to change its
 * list, so the activity swaps in a whole new adapter to show new data.
 */
package com.talvolio.showandepisodetracker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

//RecyclerView adapter
public class ShowListAdapter extends RecyclerView.Adapter<ShowListAdapter.ShowListViewHolder>{

    //vars
    List<ShowInfo> data = Collections.emptyList();
    /**
     * Set by the constructor and replaceable through setItemClickCallback. It must be non-null
     * before any row button is pressed.
     */
    private ItemClickCallback itemClickCallback;

    //inflates the item layout
    private LayoutInflater inflater;

    //constructor
    public ShowListAdapter(Context context, List<ShowInfo> data, ItemClickCallback itemClickCallback) {
        inflater = LayoutInflater.from(context);
        this.itemClickCallback = itemClickCallback;
        // The given list reference is stored as is, and getItemCount reports its size.
        this.data = data;
    }

    //interface to communicate with MainActivity
    public interface ItemClickCallback {
        void onEditClick(long dateId, String showName, int seasonNumber, int episodeNumber);
        void onDeleteClick(long dateId);
        void onAddClick(long dateId);
        void onMinusClick(long dateId);
    }

    //handles item click
    public void setItemClickCallback(ItemClickCallback itemClickCallback){
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public ShowListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the item layout the RecyclerView's
        // layout params while letting the RecyclerView add the view itself.
        View view = inflater.inflate(R.layout.item_list_view, parent, false);
        return new ShowListViewHolder(view);
    }

    //binds data to holder
    @Override
    public void onBindViewHolder(ShowListViewHolder holder, int position) {
        ShowInfo current = data.get(position);
        holder.showName.setText(current.showName);
        // The key is shown as decimal text so onClick can parse it back; for example, 42 is
        // written as "42" and read again as 42L.
        holder.dateId.setText(String.valueOf(current.dateId));
        holder.season.setText(String.valueOf(current.season));
        holder.episode.setText(String.valueOf(current.episode));
    }

    //returns listsize, aka number of items in list
    @Override
    public int getItemCount() {
        return data.size();
    }

    //interacts with ItemClickCallback
    //handles clicking items
    //initializes view holder
    class ShowListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView showName;
        TextView season;
        TextView episode;
        TextView dateId;
        Button editButton;
        Button deleteButton;
        Button addButton;
        Button minusButton;

        //ShowListViewHolder constructor
    public ShowListViewHolder(View itemView) {
        super(itemView);
        showName = itemView.findViewById(R.id.show_name_text_view);
        season = itemView.findViewById(R.id.season_no_text_view);
        episode = itemView.findViewById(R.id.episode_no_text_view);
        dateId = itemView.findViewById(R.id.dateId_text_view);
        editButton = itemView.findViewById(R.id.edit_button);
        deleteButton = itemView.findViewById(R.id.delete_button);
        addButton = itemView.findViewById(R.id.add_one);
        minusButton = itemView.findViewById(R.id.minus_one);

        //click handles for edit, delete, add and minus buttons
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
    }

    //handles clicking buttons
    @Override
        public void onClick(View view) {
            // All four buttons share this holder as their listener and are told apart by view id.
            // Each branch reads the values last bound to this holder's text views.
            if (view.getId() == R.id.edit_button) {
                // Season and episode text is parsed back to int, so the edit dialog starts from
                // exactly the numbers on screen.
                itemClickCallback.onEditClick(Long.parseLong(dateId.getText().toString()), showName.getText().toString(), Integer.parseInt(season.getText().toString()), Integer.parseInt(episode.getText().toString()));
            }
            else if (view.getId() == R.id.delete_button) {
                itemClickCallback.onDeleteClick(Long.parseLong(dateId.getText().toString()));
            }
            else if (view.getId() == R.id.add_one){
                itemClickCallback.onAddClick(Long.parseLong(dateId.getText().toString()));
            }
            else if (view.getId() == R.id.minus_one){
                itemClickCallback.onMinusClick(Long.parseLong(dateId.getText().toString()));
            }
        }
    }
}
