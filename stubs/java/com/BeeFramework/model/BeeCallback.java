// Stand-in for BeeFramework's BeeCallback: android-query's AjaxCallback as is.
package com.BeeFramework.model;

import com.androidquery.callback.AjaxCallback;

public class BeeCallback<T> extends AjaxCallback<T> {
}
