/*
 * Shows an existing row's show, season and episode in editable fields, then sends the edited
 * values with the unchanged dateId back to the activity through Communicator. The values arrive in
 * an arguments bundle that must be set before the dialog is shown. onCreateView copies them into
 * the fields and keeps dateId. As in the add dialog, an empty field shows a toast and leaves the
 * dialog open, while a successful edit or a cancel dismisses it.
 */
package com.talvolio.showandepisodetracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * This extends the support-library DialogFragment, so callers must show it through a support
 * FragmentManager.
 */
public class EditItemDialog extends DialogFragment implements View.OnClickListener {

    Communicator communicator;
    Button editButton, cancelButton;
    EditText showEditText, seasonEditText, episodeEditText;
    /**
     * Key of the row being edited. It is read from the arguments and passed back untouched, so the
     * activity replaces that same row.
     */
    private long dateId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Communicator, or this cast throws ClassCastException.
        communicator = (Communicator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_item_layout, null);

        editButton = view.findViewById(R.id.edit_okay_button);
        cancelButton = view.findViewById(R.id.cancel_edit_button);
        showEditText = view.findViewById(R.id.show_edit);
        seasonEditText = view.findViewById(R.id.season_edit);
        episodeEditText = view.findViewById(R.id.episode_edit);

        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setCancelable(false);

        //sets edit text items to current selected show
        showEditText.setText(getArguments().getString("showName"));
        // Bundle.getInt returns 0 for an absent key, so a missing season or episode shows as "0".
        // getArguments() itself must not be null by this point.
        seasonEditText.setText(String.valueOf(getArguments().getInt("seasonNumber")));
        episodeEditText.setText(String.valueOf(getArguments().getInt("episodeNumber")));
        dateId = getArguments().getLong("dateId");
        return view;
    }

    @Override
    public void onClick(View view) {
        // On success the activity writes the change through the communicator before the dialog is
        // dismissed.
        if (view.getId() == R.id.edit_okay_button) {
            //communicates with activity and sets message text
            if (showEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the name of the show.", Toast.LENGTH_SHORT).show();
            } else if (seasonEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the season number.", Toast.LENGTH_SHORT).show();
            } else if (episodeEditText.getText().toString().matches("")) {
                Toast.makeText(getActivity(), "You did not enter the episode number.", Toast.LENGTH_SHORT).show();
            } else {
                //passes the edited values back to the activity
                communicator.yesOnEditClick(dateId, showEditText.getText().toString(), Integer.valueOf(seasonEditText.getText().toString()), Integer.valueOf(episodeEditText.getText().toString()));
                dismiss();
            }
        }
        else if (view.getId() == R.id.cancel_edit_button) {
            dismiss();
        }
    }

    //this interface does the communication between dialog and activity
    interface Communicator{
        void yesOnEditClick(long dateId, String showName, int seasonNumber, int episodeNumber);
    }
}
