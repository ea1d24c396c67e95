// Stand-in for BeeFramework's BeeQuery: android-query's AQuery, URLs used as given.
package com.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;

public class BeeQuery extends AQuery {

    public BeeQuery(Context context) {
        super(context);
    }

    // Fixed mode: 1 = development.
    public static int environment() {
        return 1;
    }
}
