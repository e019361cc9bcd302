/*
 * Asks for confirmation with two buttons. onAttach takes the host activity as the Communicator. A
 * yes click calls yesOnDeleteClick before dismissing, and cancel only dismisses.
 */
package com.talvolio.showandepisodetracker;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Asks before a show is deleted. It gets no arguments: the host activity remembers which row to
 * delete and does so in yesOnDeleteClick.
 */
public class DeleteItemDialog extends DialogFragment implements View.OnClickListener {

    Communicator communicator;
    Button yesButton, cancelButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement Communicator.
        // onAttach runs before onCreateView, so communicator is set before any click can reach
        // onClick.
        communicator = (Communicator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.delete_item_layout, null);

        yesButton = view.findViewById(R.id.delete_yes_button);
        cancelButton = view.findViewById(R.id.cancel_delete_button);

        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The back key and touches outside no longer close the dialog, so only the two buttons can
        // end it.
        setCancelable(false);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.delete_yes_button) {
            communicator.yesOnDeleteClick();
            dismiss();
        }
        else if (view.getId() == R.id.cancel_delete_button) {
            dismiss();
        }
    }

    //this interface does the communication between dialog and activity
    interface Communicator{
        void yesOnDeleteClick();
    }
}
