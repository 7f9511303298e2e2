/*
 * An empty screen whose behaviour all comes from AppCompatActivity.
 */
package com.ant.smasher.activity;

import android.support.v7.app.AppCompatActivity;

public class TasktabActivity extends AppCompatActivity {
}
