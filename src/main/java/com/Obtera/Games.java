package com.Obtera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the category that arrives in the "name" intent extra as its title. */
public class Games extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
    }
}
