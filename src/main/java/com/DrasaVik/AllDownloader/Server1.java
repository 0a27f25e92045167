/*
 * Thank-you screen whose back press does not close it. Instead it opens Server2 and, through
 * finishAffinity, clears the activities below in the task, so back cannot return through the
 * earlier screens.
 */
package com.DrasaVik.AllDownloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Server1 extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,Server2.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thankyou);
    }
}
