/*
 * Builds a side menu fragment that does all its setup in onResume, so each return to the screen
 * re-reads uid and utype from the "userInfo" preferences, rebuilds the list and rewires the
 * buttons. getdata always returns four public entries and adds a signed-in set whose contents
 * depend on utype. The click handler maps each position to a fragment swap or an activity launch.
 * Besides the sign-in/logout and search buttons, a shezhi button finishes the host activity. The
 * DENGLU and TUICHU constants are the request codes passed for the logout restart and for sign-in.
 */
package com.velroto.ihd.iccnu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.BeeFramework.view.MyScrollView;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.MainActivity;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.activity.E11_searchActivity;
import com.velroto.ihd.iccnu.activity.E3_KebiaoActivity;
import com.velroto.ihd.iccnu.activity.E4_XiaoliActivity;
import com.velroto.ihd.iccnu.activity.E5_QingjiaActivity;
import com.velroto.ihd.iccnu.activity.E6_HuangyeActivity;
import com.velroto.ihd.iccnu.activity.E7_KongjiaoshiActivity;
import com.velroto.ihd.iccnu.activity.E8_ChaxunActivity;
import com.velroto.ihd.iccnu.activity.E8_ZhengmingActivity;
import com.velroto.ihd.iccnu.activity.E9_ZhengshuActivity;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

public class M5_MenuFragment_new extends Fragment {
    private View mainView;
    private MyScrollView menuitem;
    private ListView menulist;
    private SharedPreferences.Editor editor;
    private SharedPreferences shared;
    /**
     * Stored "uid" cached by onResume and initMenu. An empty string is the signed-out state.
     */
    public String uid;
    /**
     * Tapped row index used for highlighting. The start value of -1 matches no row.
     */
    public int cur_pos = -1;
    public String utype;
    /**
     * Request code passed with the MainActivity restart after logout.
     */
    public static final int DENGLU = 2;
    /**
     * Request code passed whenever sign-in is opened from this fragment.
     */
    public static final int TUICHU =3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here. Lookups and listeners wait for onResume, so shared, editor
        // and menulist are null until the first resume.
        mainView = inflater.inflate(R.layout.menu, container, false);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume, so a sign-in made elsewhere shows up in the menu and button
        // when this screen returns, with no result callback needed.
        menuitem = (MyScrollView) mainView.findViewById(R.id.menuitem);
        menulist = (ListView) mainView.findViewById(R.id.menulist);
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uid", "");
        utype = shared.getString("utype", "");


        Log.e("Main","uid>>>"+uid);

        initMenu();

        // Signed in: the button shows the tuichu image and the logout handler; its sid and uid are
        // blanked but utype stays stored.
        if(!uid.equals("")){
            ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
            denglu.setImageResource(R.drawable.tuichu);
            denglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editor.putString("uid", "");
                    editor.putString("sid", "");
                    editor.commit();
                    SESSION.getInstance().uid = shared.getString("uid", "");
                    SESSION.getInstance().utype = shared.getString("utype", "");
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Launches MainActivity with the DENGLU request code after the preferences are
                    // committed.
                    startActivityForResult(intent,DENGLU);
                }
            });
        }else{
            // Signed out: the button keeps its layout image and opens sign-in with the TUICHU
            // code.
            ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
            denglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                    startActivityForResult(intent, TUICHU);
                }
            });
        }

        initSearch();
        initShezhi();

    }

    /**
     * Wires the shezhi button to finish the host activity; nothing is written to the preferences
     * first.
     */
    private void initShezhi() {
        ImageView shezhi = (ImageView) mainView.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Wires the search button to open E11_searchActivity with no result expected.
     */
    private void initSearch(){
        ImageView sousuo = (ImageView) mainView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(),E11_searchActivity.class);
                startActivity(it);
            }
        });
    }

    // 初始化菜单列表
    public void initMenu() {
        // Re-read so that the entries built by getdata and the checks in the click handler use the
        // same values.
        uid = shared.getString("uid", "");
        utype = shared.getString("utype", "");
        final ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.menu_cell, R.id.menu_text, getdata()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == cur_pos) {
                    view.setBackgroundResource(R.drawable.xuanzhong);
                } else {
                    view.setBackgroundResource(R.drawable.bottomborder);
                }
                return view;
            }
        };
        menulist.setAdapter(myAdapter);

        menulist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the tapped row and redraws, so the xuanzhong background moves to it
                // before the action runs.
                cur_pos = position;
                myAdapter.notifyDataSetChanged();




                // Positions follow getdata: 0 to 3 are seen by every user, 4 to 6 exist only when
                // signed in, and 7 to 9 only when signed in with utype "1". That gives ten entries
                // for utype "1", seven for other signed-in users and four when signed out.
                if(position==0){
                    // Swaps in the news fragment under the tag "tab_two" and shows only the second
                    // tab's background.
                    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                    localFragmentTransaction.replace(R.id.fragment_container, new M2_NewsFragment(), "tab_two");
                    localFragmentTransaction.commit();
                    TabsFragment.tab_onebg.setVisibility(View.INVISIBLE);
                    TabsFragment.tab_twobg.setVisibility(View.VISIBLE);
                    TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
                    TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
                }else if(position==1){
                    Intent intent = new Intent(getActivity(),E4_XiaoliActivity.class);
                    startActivity(intent);
                }else if(position==2){
                    Intent intent = new Intent(getActivity(),E6_HuangyeActivity.class);
                    startActivity(intent);
                }else if(position==3){
                    Intent intent = new Intent(getActivity(),E7_KongjiaoshiActivity.class);
                    startActivity(intent);
                }else if(position==4) {
                    // Sign-in guard before swapping in the tab_one fragment. uid holds the value
                    // read by the last initMenu.
                    if (uid.equals("")) {
                        ToastView toast3 = new ToastView(getActivity(), "请您先登录");
                        toast3.setGravity(Gravity.CENTER, 0, 0);
                        toast3.show();

                        Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                        startActivityForResult(intent, TUICHU);
                    } else {
                        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                        localFragmentTransaction.replace(R.id.fragment_container, new M1_HuiyiFragment_new(), "tab_one");
                        localFragmentTransaction.commit();
                        TabsFragment.tab_onebg.setVisibility(View.VISIBLE);
                        TabsFragment.tab_twobg.setVisibility(View.INVISIBLE);
                        TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
                        TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
                    }
                }else if(position==5){
                    // Position 5 opens E3_KebiaoActivity for utype "1" and E8_ChaxunActivity
                    // otherwise, matching the entry getdata put at that index.
                    if(utype.equals("1")){
                        Intent intent = new Intent(getActivity(),E3_KebiaoActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(),E8_ChaxunActivity.class);
                        startActivity(intent);
                    }
                }else if(position==6){
                    // Sign-in guard before opening E5_QingjiaActivity.
                    if (uid.equals("")) {
                        ToastView toast3 = new ToastView(getActivity(), "请您先登录");
                        toast3.setGravity(Gravity.CENTER, 0, 0);
                        toast3.show();

                        Intent intent = new Intent(getActivity(), E10_SigninActivity.class);
                        startActivityForResult(intent, TUICHU);
                    } else {
                        Intent intent = new Intent(getActivity(), E5_QingjiaActivity.class);
                        startActivity(intent);
                    }
                }else if(position==7){
                    // Reachable only in the ten-entry list built for utype "1".
                    Intent intent = new Intent(getActivity(),E8_ZhengmingActivity.class);
                    startActivity(intent);
                }else if(position==8){
                    // Positions 8 and 9 share E9_ZhengshuActivity and differ only in the "typeid"
                    // extra: "1" or "2".
                    Intent intent = new Intent(getActivity(),E9_ZhengshuActivity.class);
                    intent.putExtra("typeid","1");
                    startActivity(intent);
                }else if(position==9){
                    Intent intent = new Intent(getActivity(),E9_ZhengshuActivity.class);
                    intent.putExtra("typeid","2");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns a new list on each call, always starting with the same four entries. The click
     * handler matches by position, so changes to the order or count here must be mirrored there.
     */
    public List<String> getdata() {
        ArrayList<String> blist = new ArrayList<String>();

        blist.add("新闻");
        blist.add("校历");
        blist.add("黄页");
        blist.add("空教室");
        // Both signed-in branches put the same entries at positions 4 and 6, so only position 5
        // needs a utype check in the click handler.
        if (!uid.equals("")) {
            if(utype.equals("1")){
                blist.add("通知");
                blist.add("查询课表");
                blist.add("请假");
                blist.add("证明");
                blist.add("证书");
                blist.add("奖学金");
            }else{
                blist.add("通知");
                blist.add("学生查询");
                blist.add("请假");
            }
        }
        return blist;
    }

    /**
     * Switches the button to logout mode and rebuilds the menu. It uses mainView, so it needs
     * onCreateView to have run.
     */
    public void inittuichu(){
        ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
        denglu.setImageResource(R.drawable.tuichu);
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLog.e("退出程序");
                // uid, sid and "userinfo" are blanked and committed before SESSION reads uid back,
                // so SESSION sees an empty uid while utype keeps its stored value.
                editor.putString("uid", "");
                editor.putString("sid", "");
                editor.putString("userinfo", "");
                editor.commit();
                editor.clear();
                SESSION.getInstance().uid = shared.getString("uid", "");
                SESSION.getInstance().utype = shared.getString("utype", "");

                // Also clears the store managed by PreferencesUtils, writes an empty "userinfo"
                // there, and then closes the host activity.
                PreferencesUtils.clear(getActivity());
                PreferencesUtils.putString(getActivity(), "userinfo", "");
                getActivity().finish();

            }
        });
        initMenu();
    }

    /**
     * Opens sign-in with startActivity and no request code. The next onResume re-reads the
     * preferences and rewires the button instead.
     */
    public void initdenglu(){
        ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
        denglu.setImageResource(R.drawable.denglu);
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                startActivity(intent);
            }
        });
        initMenu();
    }


}
