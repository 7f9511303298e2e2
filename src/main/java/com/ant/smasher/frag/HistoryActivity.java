/*
 * An empty screen whose behaviour all comes from AppCompatActivity.
 */
package com.ant.smasher.frag;

import android.support.v7.app.AppCompatActivity;

public class HistoryActivity extends AppCompatActivity {
}
