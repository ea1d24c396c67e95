// Stand-in for BeeFramework's BaseActivity: a plain Activity.
package com.BeeFramework.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
