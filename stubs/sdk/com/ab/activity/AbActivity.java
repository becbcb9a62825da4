package com.ab.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the andbase library's AbActivity (not served by any registry): the project only uses it as the
 * support FragmentActivity that its screens extend.
 */
public class AbActivity extends FragmentActivity {
}
