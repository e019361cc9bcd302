/*
 * Collects a show name, season and episode in a framework dialog. When all three fields hold text,
 * it passes them and the click time to the host activity through Communicator, then closes.
 * onAttach must run before any click, because onClick uses the communicator it stores.
 */
package com.talvolio.showandepisodetracker;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddItemDialog extends DialogFragment implements View.OnClickListener{

    Communicator communicator;
    Button addButton, cancelButton;
    EditText showEditText, seasonEditText, episodeEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Communicator, or this cast throws ClassCastException.
        communicator = (Communicator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_item_layout, null);

        addButton = view.findViewById(R.id.add_button);
        cancelButton = view.findViewById(R.id.cancel_add_button);
        showEditText = view.findViewById(R.id.show_edit);
        seasonEditText = view.findViewById(R.id.season_edit);
        episodeEditText = view.findViewById(R.id.episode_edit);

        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Back presses and outside taps no longer close the dialog, so only the two buttons end
        // it.
        setCancelable(false);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The click time in milliseconds becomes the new row's dateId, the key later used to edit,
        // delete or step the row.
        long mseconds = System.currentTimeMillis();
        // Fields are checked in the order show, season, episode, and only the first empty one is
        // reported, with the dialog left open. matches("") is true only for an empty string, so a
        // field holding spaces passes.
        if (view.getId() == R.id.add_button) {
            //communicates with activity and sets message text
            if (showEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the name of the show.", Toast.LENGTH_SHORT).show();
            } else if (seasonEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the season number.", Toast.LENGTH_SHORT).show();
            } else if (episodeEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the episode number.", Toast.LENGTH_SHORT).show();
            } else {
                communicator.yesOnAddClick(showEditText.getText().toString(), Integer.parseInt(seasonEditText.getText().toString()), Integer.parseInt(episodeEditText.getText().toString()), mseconds);
                dismiss();
            }
        }
        else if(view.getId() == R.id.cancel_add_button){
            dismiss();
        }
    }

    //interface that does the communication between dialog and activity
    interface Communicator {
        void yesOnAddClick(String showName, int seasonNumber, int episodeNumber, long dateId);
    }
}
