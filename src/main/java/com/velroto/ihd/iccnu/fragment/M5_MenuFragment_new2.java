package com.velroto.ihd.iccnu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.activity.E11_searchActivity;
import com.velroto.ihd.iccnu.activity.E12_shezhiActivity;
import com.velroto.ihd.iccnu.activity.E3_KebiaoActivity;
import com.velroto.ihd.iccnu.activity.E4_XiaoliActivity;
import com.velroto.ihd.iccnu.activity.E5_QingjiaActivity;
import com.velroto.ihd.iccnu.activity.E6_HuangyeActivity;
import com.velroto.ihd.iccnu.activity.E7_KongjiaoshiActivity;
import com.velroto.ihd.iccnu.activity.E8_ChaxunActivity;
import com.velroto.ihd.iccnu.activity.E8_ZhengmingActivity;
import com.velroto.ihd.iccnu.activity.E9_ZhengshuActivity;
import com.velroto.ihd.iccnu.model.MsgCenterModel;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：app的主菜单，未登录显示相对简单的内容
 */

public class M5_MenuFragment_new2 extends Fragment {
    private View mainView;
    private ListView menulist;
    /**
     * Stays -1 until a row is tapped, so no row gets the selected background. onResume does not
     * reset it, so the last tapped row is still highlighted after coming back.
     */
    public int cur_pos = -1; // very important! 初始化为负值的意思，是啥也没有选择
    int current_userType=UserType_Visitor;
    public String uid,utype;
    //用户所属用户组的ID设置常量
    public static final int UserType_Visitor=0;
    public static final int UserType_Student=1;
    public static final int UserType_Teacher=2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLog.e("M5_MenuFragment_new2：onCreateView");
        mainView = inflater.inflate(R.layout.menu, container, false);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLog.e("M5_MenuFragment_new2：onResume");//每次从其它Activity跳转回来，都会执行这一步，所以在这一步手动刷新
        // initStutas must run first, because the menu rows and the login or exit icon both depend
        // on current_userType, and none of the later calls set it.
        initStutas();
        initMenuList();//初始化菜单
        initShezhi();//初始化“设置”图标按钮
        initDenglu();//初始化登录图标按钮
        initSearch();//初始化搜索图标按钮

    }
    //用户身份判断；用来判断当前User是否登录了及其身份；
    private void initStutas() {
        // Any non-empty uid counts as logged in. A utype of "1" means student, and every other
        // value, even an empty one, means staff. An empty uid gives a visitor whatever utype
        // holds.
        uid = PreferencesUtils.getString(getActivity(), "uid", "");
        utype = PreferencesUtils.getString(getActivity(), "utype", "");
        if (!uid.equals("") && utype.equals("1")) {
            mLog.e("当前身份：学生");
            current_userType = UserType_Student;
        } else if(!uid.equals("") && !utype.equals("1")) {
            mLog.e("当前身份：教工");
            current_userType = UserType_Teacher;
        }else{
            mLog.e("当前身份：访客");
            current_userType =UserType_Visitor;
        }
    }
    /**
     * A new adapter is built on every resume so the rows follow the current user type. The
     * positions tested in onItemClick must stay in step with the row order in getMenuData.
     */
    public void initMenuList() {
        menulist = (ListView) mainView.findViewById(R.id.menulist);
        final ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.menu_cell, R.id.menu_text, getMenuData()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == cur_pos) {
                    v.setBackgroundResource(R.drawable.xuanzhong); // 选中 蓝色背景
                } else {
                    v.setBackgroundResource(R.drawable.bottomborder);
                }
                return v;

            }
        };

        menulist.setAdapter(myAdapter);
        menulist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is recorded before the redraw so getView paints only this row with the
                // selected background.
                cur_pos = position; // 更新选择
                myAdapter.notifyDataSetChanged();
                // Visitors see rows 0-3, staff rows 0-6 and students rows 0-9, so each user can
                // reach only the branches their list covers.
                if (position == 0) {
                    ClickXinwen();
                } else if (position == 1) {
                    ClickXiaoli();
                } else if (position == 2) {
                    ClickHuangye();
                } else if (position == 3) {
                    ClickKongjiaoshi();
                } else if (position == 4) {
                    ClickTongzhi();
                } else if (position == 5) {
                  // This is decided from utype rather than current_userType. Both agree here,
                  // because row 5 exists only for logged-in users and such a user is a student
                  // only when utype is "1".
                  if(utype.equals("1")){ //学生：查询课表
                    ClickKebiao();
                }else{      //教工：学生查询
                    ClickStudentSearch();
                  }
                } else if (position == 6) {
                    ClickQingjia();
                } else if (position == 7) {
                    ClickZhengming();
                }else if (position == 8) {
                    ClickZhengshu();//对应学生的证书
                }else if (position == 9) {
                    ClickJiangxuejin();//对应学生的奖学金
                }
            }
        });
    }
    /**
     * The row order is the index contract for onItemClick, so new entries must be appended or the
     * click branches renumbered. Visitors get 4 rows, staff 7 and students 10. An unknown type
     * gives an empty list.
     */
    public List<String> getMenuData() {
        List<String> blist= new ArrayList<String>();
        switch (current_userType){
            case UserType_Visitor: { //当前的身份是访客
                blist.add("新闻");
                blist.add("校历");
                blist.add("黄页");
                blist.add("空教室");
                break;
            }
            case UserType_Student: {
                blist.add("新闻");
                blist.add("校历");
                blist.add("黄页");
                blist.add("空教室");
                blist.add("通知");
                blist.add("查询课表");
                blist.add("请假");
                blist.add("证明");
                blist.add("证书");
                blist.add("奖学金");
                break;
            }
            case UserType_Teacher: {
                blist.add("新闻");
                blist.add("校历");
                blist.add("黄页");
                blist.add("空教室");
                blist.add("通知");
                blist.add("学生查询");
                blist.add("请假");
                break;
            }
            default:
                break;
        }

        return blist;
    }
    //初始化设置图标
    private void initShezhi(){
        ImageView shezhi = (ImageView)mainView.findViewById(R.id.shezhi);
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent(getActivity(), E12_shezhiActivity.class);
                startActivity(it);
                // The host activity is finished, so pressing back from settings does not return to
                // this menu.
                getActivity().finish();
            }
        });

    }
    //初始化搜索图标
    private void initSearch(){
        ImageView sousuo = (ImageView)mainView.findViewById(R.id.sousuo);
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             Intent it=new Intent(getActivity(), E11_searchActivity.class);
                startActivity(it);
            }
        });
    }
    //初始化登录图标
    public void initDenglu( ){
        ImageView denglu = (ImageView)mainView.findViewById(R.id.denglu);
        // Every logged-in type gets the exit icon instead.
        if(current_userType == UserType_Visitor){ // 为零，即为未登录，显示登录图标
            mLog.e("initDenglu：未登录");
            denglu.setImageResource(R.drawable.denglu);
            denglu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(getActivity(), E10_SigninActivity.class);
                    startActivity(intent);
                }
            });
        }else{// 大于零，即为已登录，显示注销图标
            mLog.e("initDenglu：已登录");
            // Message center data is requested again on every resume while a user is logged in.
            new MsgCenterModel(getActivity()).fetchmsgcenter();

            denglu.setImageResource(R.drawable.tuichu);
            denglu.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                    // Exit only finishes the host activity. This handler does not clear the stored
                    // uid or utype.
                    getActivity().finish();
                 }
            });
        }
    }
    /**
     * Puts the notice screen in the shared container under the "tab_one" tag and highlights
     * toolbar tab one. The static TabsFragment views must already be set by TabsFragment.init, or
     * these calls throw.
     */
    private void ClickTongzhi() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = fragmentManager
                .beginTransaction();
        localFragmentTransaction.replace(R.id.fragment_container, new M1_HuiyiFragment_new(), ("tab_one"));
        localFragmentTransaction.commit();
        TabsFragment.tab_onebg.setVisibility(View.VISIBLE);
        TabsFragment.tab_twobg.setVisibility(View.INVISIBLE);
        TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
        TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
    }

    private void ClickKongjiaoshi() {
        Intent intent = new Intent(getActivity(), E7_KongjiaoshiActivity.class);
        startActivity(intent);
    }

    private void ClickHuangye() {
        Intent intent = new Intent(getActivity(), E6_HuangyeActivity.class);
        startActivity(intent);
    }

    private void ClickXiaoli() {
        Intent intent = new Intent(getActivity(), E4_XiaoliActivity.class);
        startActivity(intent);
    }

    /**
     * Does the same as tapping toolbar tab two: news fills the shared container and only tab two's
     * background is shown.
     */
    private void ClickXinwen() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = fragmentManager
                .beginTransaction();
        localFragmentTransaction.replace(R.id.fragment_container,
                new M2_NewsFragment(), ("tab_two"));
        localFragmentTransaction.commit();
        TabsFragment.tab_onebg.setVisibility(View.INVISIBLE);
        TabsFragment.tab_twobg.setVisibility(View.VISIBLE);
        TabsFragment.tab_threebg.setVisibility(View.INVISIBLE);
        TabsFragment.tab_fourbg.setVisibility(View.INVISIBLE);
    }
    private void ClickStudentSearch() {
        Intent intent = new Intent(getActivity(), E8_ChaxunActivity.class);
        startActivity(intent);
    }
    private void ClickKebiao() {
        Intent intent = new Intent(getActivity(), E3_KebiaoActivity.class);
        startActivity(intent);
    }
    private void ClickQingjia() {
        Intent intent = new Intent(getActivity(), E5_QingjiaActivity.class);
        startActivity(intent);
    }
    private void ClickZhengming() {
        Intent intent = new Intent(getActivity(), E8_ZhengmingActivity.class);
        startActivity(intent);
    }
    private void ClickZhengshu() {
        // Certificates and scholarships share one activity. The string extra typeid picks which
        // one to show: "1" here and "2" for scholarships.
        Intent intent = new Intent(getActivity(), E9_ZhengshuActivity.class); //1:证书
        intent.putExtra("typeid","1");
        startActivity(intent);
    }
    private void ClickJiangxuejin() {
        Intent intent = new Intent(getActivity(), E9_ZhengshuActivity.class); //2:奖学金
        intent.putExtra("typeid","2");
        startActivity(intent);
    }
}
