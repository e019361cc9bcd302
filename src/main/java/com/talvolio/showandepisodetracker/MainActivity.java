/*
 * Hosts the tracked-show list and turns every dialog and row-button callback into a change through
 * ShowDatabaseAdapter. Rows come from getAllData and are shown by ShowListAdapter, whose buttons
 * call back here. The add, edit and delete dialogs report back through their Communicator
 * interfaces. After each change the activity shows a toast and rebuilds the list from the
 * database. The only state carried between calls is actDateId, set when a delete dialog opens and
 * read when the deletion is confirmed.
 */
package com.talvolio.showandepisodetracker;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements AddItemDialog.Communicator, EditItemDialog.Communicator, ShowListAdapter.ItemClickCallback, DeleteItemDialog.Communicator {

    private ShowDatabaseAdapter db;
    private RecyclerView recyclerView;
    private ShowListAdapter showListAdapter;
    private ShowListAdapter.ItemClickCallback itemClickCallback;
    /**
     * Key of the row a delete dialog was opened for. yesOnDeleteClick takes no arguments, so this
     * field is the only link between the row click and the confirmation.
     */
    private long actDateId;
    private String showToEdit;
    private int seasonToEdit;
    private int episodeToEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A delete dialog that is open across a rotation still needs the row it was opened for.
        if (savedInstanceState != null) {
            // The fragment manager restores an open delete dialog after recreation, so its key
            // must survive too; onSaveInstanceState writes it.
            actDateId = savedInstanceState.getLong("actDateId");
        }
        //database created
        db = new ShowDatabaseAdapter(this);
        // Opening a writable database makes ShowHelper.onCreate build the table when the database
        // file does not yet exist.
        db.helper.getWritableDatabase();

        //Creates RecyclerView
        recyclerView = findViewById(R.id.show_list_recycler_view);
        // Passing this as the callback already wires the row buttons; setItemClickCallback below
        // sets the same object again.
        showListAdapter = new ShowListAdapter(this, db.getAllData(), this);

        //sets LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        //adds divider between items
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(showListAdapter);

        //Click Handling for Recycler View Buttons
        showListAdapter.setItemClickCallback(this);

        //ADS
        MobileAds.initialize(this.getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("actDateId", actDateId);
    }

    //shows menu action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    //opens add item dialog
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.action_add:
                showAddItem();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    //function to show AddItemDialog fragment
    public void showAddItem(){
        // AddItemDialog extends the framework DialogFragment, so it needs the framework
        // FragmentManager rather than the support one used for the edit and delete dialogs.
        FragmentManager addFragmentManager = getFragmentManager();
        AddItemDialog addItemDialog = new AddItemDialog();
        addItemDialog.show(addFragmentManager, "AddItemDialog");
    }

    @Override
    public void yesOnAddClick(String show, int season, int episode, long dateId) {
        // insertData passes on SQLiteDatabase.insert's result, which is -1 when the row could not
        // be written.
        if(db.insertData(show, season, episode, dateId) < 0){
            Toast.makeText(this, "Error. Please contact the developer.", Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(this, "Item Added.", Toast.LENGTH_SHORT).show();
        }
        // A fresh adapter over a new query replaces the list, so the screen shows what is stored
        // rather than an in-memory copy. The same rebuild follows every change below.
        recyclerView.setAdapter(new ShowListAdapter(this, db.getAllData(), this));
    }

    @Override
    public void onEditClick(long dateId, String showName, int seasonNumber, int episodeNumber) {
        //opens show info while also sending item clicked info to EditItemDialog
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // The four values come from the tapped row's text views. They are handed to EditItemDialog
        // under the keys it reads in onCreateView.
        EditItemDialog editItemDialog = new EditItemDialog();
        Bundle args = new Bundle();
        args.putString("showName", showName);
        args.putInt("seasonNumber", seasonNumber);
        args.putInt("episodeNumber", episodeNumber);
        args.putLong("dateId", dateId);
        editItemDialog.setArguments(args);
        editItemDialog.show(fragmentManager, "EditItemDialog");
    }

    @Override
    public void onDeleteClick(long dateId) {
        //remembers the clicked item and opens DeleteItemDialog
        actDateId = dateId;
        // Nothing is deleted here; the row is removed only when the user confirms and
        // yesOnDeleteClick runs.
        android.support.v4.app.FragmentManager dFragmentManager = getSupportFragmentManager();
        DeleteItemDialog deleteItemDialog = new DeleteItemDialog();
        deleteItemDialog.show(dFragmentManager, "DeleteItemDialog");
    }

    @Override
    public void onMinusClick(long dateId) {

        // minusOne and addOne rewrite the row under the same dateId, and a negative result is the
        // re-insert's failure value.
        if(db.minusOne(dateId) < 0){
            Toast.makeText(this, "Error. Please contact the developer.", Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(this, "Minus one!.", Toast.LENGTH_SHORT).show();
        }
        recyclerView.setAdapter(new ShowListAdapter(this, db.getAllData(), this));
    }

    @Override
    public void onAddClick(long dateId) {
            if (db.addOne(dateId) < 0) {
                Toast.makeText(this, "Error. Please contact the developer.", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Added one! .", Toast.LENGTH_SHORT).show();
            }
            recyclerView.setAdapter(new ShowListAdapter(this, db.getAllData(), this));
    }

    @Override
    public void yesOnEditClick(long dateId, String show, int season, int episode) {
        if(db.updateData(dateId, show, season, episode) < 0){
            Toast.makeText(this, "Error. Please contact the developer.", Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(this, "Item Edited .", Toast.LENGTH_SHORT).show();
        }
        recyclerView.setAdapter(new ShowListAdapter(this, db.getAllData(), this));
    }

    @Override
    public void yesOnDeleteClick() {
        // Uses the key stored by onDeleteClick, or the one restored after recreation.
        if(db.deleteData(actDateId) < 0){
            Toast.makeText(this, "Error. Please contact the developer.", Toast.LENGTH_LONG).show();
        }
        else{
            Toast.makeText(this, "Item Deleted.", Toast.LENGTH_SHORT).show();
        }
        recyclerView.setAdapter(new ShowListAdapter(this, db.getAllData(), this));
    }
}
