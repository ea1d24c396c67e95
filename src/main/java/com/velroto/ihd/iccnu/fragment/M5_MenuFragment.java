/*
 * Builds the side menu: a list of feature entries whose length depends on the signed-in user, a
 * sign-in/logout image button and a search button. The uid and utype stored in the "userInfo"
 * preferences decide which entries getdata returns and what each tap does, and initMenu re-reads
 * them every time it rebuilds the adapter. A tap either swaps a fragment into
 * R.id.fragment_container and toggles the four TabsFragment tab backgrounds, or starts an
 * activity. Sign-in is launched with request code 3 and the logout restart with code 2.
 * onActivityResult uses those codes to reset the button through inittuichu or initdenglu, and each
 * of those rebuilds the menu.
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

import java.util.ArrayList;
import java.util.List;

public class M5_MenuFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. inittuichu and initdenglu look the button up in it, so
     * they must only run after onCreateView.
     */
    private View mainView;
    private MyScrollView menuitem;
    private ListView menulist;
    /**
     * Obtained once from shared in onCreateView and reused by both logout handlers.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences shared;
    /**
     * Cached copy of the stored "uid". An empty string means no user is signed in, and it is the
     * only signed-out test used here.
     */
    public String uid;
    /**
     * Index of the last tapped entry, which the adapter paints with the xuanzhong background. The
     * start value of -1 matches no row, so nothing is highlighted at first.
     */
    public int cur_pos = -1;
    /**
     * Cached "utype". Only the value "1" is checked; it selects the longer menu and the
     * E8_ZhengmingActivity target at position 7.
     */
    public String utype;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.menu, container, false);

        menuitem = (MyScrollView) mainView.findViewById(R.id.menuitem);
        menulist = (ListView) mainView.findViewById(R.id.menulist);
        // The preferences must be loaded before initMenu, because initMenu and getdata read uid
        // and utype from them.
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uid", "");
        utype = shared.getString("utype", "");

        Log.e("Main","uid>>>"+uid);

        initMenu();

        // Signed in: the button shows the tuichu image and logs out when tapped.
        if(!uid.equals("")){
            ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
            denglu.setImageResource(R.drawable.tuichu);
            denglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only uid and sid are blanked; utype stays stored, so SESSION gets the old
                    // utype back two lines below.
                    editor.putString("uid", "");
                    editor.putString("sid", "");
                    editor.commit();
                    SESSION.getInstance().uid = shared.getString("uid", "");
                    SESSION.getInstance().utype = shared.getString("utype", "");
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    // These flags start MainActivity in a new task and clear the existing one, so
                    // the current screens are not kept beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 2 sends any result to initdenglu in onActivityResult.
                    startActivityForResult(intent,2);
                }
            });
        }else{
            // Signed out: the button keeps its layout image and opens sign-in with request code 3,
            // so a later sign-in is picked up by onActivityResult.
            ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
            denglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                    startActivityForResult(intent, 3);
                }
            });
        }

        initSearch();

        return mainView;
    }

    /**
     * Wires the search button to open E11_searchActivity; no result is expected back.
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
        // Re-read on every rebuild, so the entries and click checks reflect any sign-in or logout
        // since the last call.
        uid = shared.getString("uid", "");
        utype = shared.getString("utype", "");
         // Declared final so the click listener can call notifyDataSetChanged on it.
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

                // Storing the position and notifying the adapter redraws the visible rows, moving
                // the highlight to the tapped row before the action runs.
                cur_pos = position;
                myAdapter.notifyDataSetChanged();

                // Positions follow the order in which getdata adds entries. A signed-in user with
                // utype "1" sees ten entries, so positions 8 and 9 can be tapped; any other
                // signed-in user sees eight and a signed-out user seven.
                if(position==0){
                    // Position 0 needs a signed-in user. Otherwise a centred toast is shown and
                    // sign-in opens with request code 3.
                    if(uid.equals("")){
                        ToastView toast3 = new ToastView(getActivity(),"请您先登录");
                        toast3.setGravity(Gravity.CENTER, 0, 0);
                        toast3.show();

                        Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                        startActivityForResult(intent, 3);
                    }else{
                        // Replaces the content fragment under the tag "tab_one" and shows only the
                        // first tab's background, so the tab bar matches the content.
                        FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                        localFragmentTransaction.replace(R.id.fragment_container, new M1_HuiyiFragment_new(), "tab_one");
                        localFragmentTransaction.commit();
                        // These static TabsFragment views are used directly, so TabsFragment must
                        // have created them before any menu tap.
                        TabsFragment.tab_onebg.setVisibility(View.VISIBLE);
                        TabsFragment.tab_twobg.setVisibility(View.INVISIBLE);
                        TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
                        TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
                    }
                }else if(position==1){
                    FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
                    localFragmentTransaction.replace(R.id.fragment_container, new M2_NewsFragment(), "tab_two");
                    localFragmentTransaction.commit();
                    TabsFragment.tab_onebg.setVisibility(View.INVISIBLE);
                    TabsFragment.tab_twobg.setVisibility(View.VISIBLE);
                    TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
                    TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
                }else if(position==2){
                    Intent intent = new Intent(getActivity(),E3_KebiaoActivity.class);
                    startActivity(intent);

                }else if(position==3){
                    Intent intent = new Intent(getActivity(),E4_XiaoliActivity.class);
                    startActivity(intent);
                }else if(position==4) {
                    // Same sign-in guard as position 0, placed before opening E5_QingjiaActivity.
                    if (uid.equals("")) {
                        ToastView toast3 = new ToastView(getActivity(), "请您先登录");
                        toast3.setGravity(Gravity.CENTER, 0, 0);
                        toast3.show();

                        Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                        startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent(getActivity(), E5_QingjiaActivity.class);
                        startActivity(intent);
                    }
                }else if(position==5){
                    Intent intent = new Intent(getActivity(),E6_HuangyeActivity.class);
                    startActivity(intent);

                }else if(position==6){
                    Intent intent = new Intent(getActivity(),E7_KongjiaoshiActivity.class);
                    startActivity(intent);

                }else if(position==7){
                    // Position 7 exists only when signed in. utype "1" opens E8_ZhengmingActivity;
                    // any other value opens E8_ChaxunActivity.
                    if(utype.equals("1")){
                        Intent intent = new Intent(getActivity(),E8_ZhengmingActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(),E8_ChaxunActivity.class);
                        startActivity(intent);
                    }

                }else if(position==8){
                    Intent intent = new Intent(getActivity(),E9_ZhengshuActivity.class);
                    // Positions 8 and 9 share E9_ZhengshuActivity and differ only in the "typeid"
                    // extra: "1" here and "2" below.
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
     * Returns a new list on each call. It holds seven fixed entries, plus three more when uid is
     * set and utype is "1", or one more when uid is set with any other utype. The click handler
     * matches by position, so any change to the order or count here must be mirrored there.
     */
    public List<String> getdata() {
        ArrayList<String> blist = new ArrayList<String>();
        blist.add("通知");
        blist.add("新闻");
        blist.add("查询课表");
        blist.add("校历");
        blist.add("请假");
        blist.add("黄页");
        blist.add("空教室");
        if (!uid.equals("")) {
            if(utype.equals("1")){
                blist.add("证明");
                blist.add("证书");
                blist.add("奖学金");
            }else{
                blist.add("学生查询");
            }
        }
        return blist;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; after sign-in the button switches to logout mode only
        // once a uid is stored.
        if(requestCode==2){
            // Code 2 comes from the logout restart. The button returns to sign-in mode and the
            // menu is rebuilt.
            initdenglu();
        }else if(requestCode==3 && !shared.getString("uid", "").equals("")){
            inittuichu();
        }

    }

    /**
     * Switches the button to logout mode and rebuilds the menu from the current preferences. It
     * uses mainView, so it needs onCreateView to have run.
     */
    public void inittuichu(){
        ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
        denglu.setImageResource(R.drawable.tuichu);
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the handler set in onCreateView, this one also blanks "userinfo" and
                // finishes the host activity instead of restarting MainActivity.
                editor.putString("uid", "");
                editor.putString("sid", "");
                editor.putString("userinfo", "");
                editor.commit();
                editor.clear();
                // Read back after commit, so SESSION gets an empty uid while utype keeps its
                // stored value.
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
     * Puts the button back in sign-in mode with request code 3, so the next sign-in again reaches
     * onActivityResult. It then rebuilds the menu, which drops the signed-in entries.
     */
    public void initdenglu(){
        ImageView denglu = (ImageView) mainView.findViewById(R.id.denglu);
        denglu.setImageResource(R.drawable.denglu);
        denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),E10_SigninActivity.class);
                startActivityForResult(intent,3);
            }
        });
        initMenu();
    }


}
