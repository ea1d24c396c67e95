package com.velroto.ihd.iccnu.fragment;

import android.support.v4.app.Fragment;

/**
 * Weekday menu of E7_KongjiaoshiActivity; the activity builds that menu itself, so this only names the type.
 */
public class E7_KongjiaoshiMenuFragment extends Fragment {
}
