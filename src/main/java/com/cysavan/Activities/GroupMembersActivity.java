/*
 * Displays one group passed as the Parcelable "data" extra. Its name becomes the toolbar title and
 * each member's name becomes a plain text row. Nothing is fetched from the network, so the caller
 * must supply a GroupListModel with its members under "data".
 */
package com.cysavan.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cysavan.ModelClasses.GroupListModel;
import com.cysavan.ModelClasses.UserModel;
import com.cysavan.R;

import java.util.ArrayList;

/**
 * Shows a group (extra "data", a GroupListModel): its name as the title and its members' names.
 */
public class GroupMembersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        GroupListModel data = getIntent().getParcelableExtra("data");

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titletxt = toolbar.findViewById(R.id.title);
        titletxt.setText(data.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back1);

        // Names are copied into plain strings so the stock single-line row layout can show them,
        // in the order getMembers() returns.
        ArrayList<String> names = new ArrayList<>();
        for (UserModel member : data.getMembers()) {
            names.add(member.getName());
        }
        ListView members = findViewById(R.id.members);
        members.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and goes back to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
