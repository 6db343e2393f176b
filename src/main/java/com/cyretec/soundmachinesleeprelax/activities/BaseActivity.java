/*
 * Empty AppCompatActivity subclass that MainActivity extends; it adds no behaviour.
 */
package com.cyretec.soundmachinesleeprelax.activities;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
