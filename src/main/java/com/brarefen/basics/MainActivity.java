/*
 * Fills the activity's whole content area with the list fragment for page 0; replace runs on every
 * creation, so a fragment restored after recreation gives way to a new one.
 */
package com.brarefen.basics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brarefen.basics.ui.fillingcolor.FillingColorListFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, FillingColorListFragment.newInstance(0)).commit();
    }
}
