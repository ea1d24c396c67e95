/*
 * Lists, posts and likes comments for the article whose id is in B1_newsActivity.news_id.
 * onCreateView reads the stored user name and id, wires the header and footer, creates the adapter
 * and requests page 1, then sets up pull-to-refresh and a bottom popup for typing a comment. Each
 * server call posts AbRequestParams through AbHttpUtil and handles the reply in a callback. List
 * replies are parsed with Gson: page 1 replaces current_datas and later pages append to it, and
 * each parsed reply writes the comment total into this page and the details fragment. Like taps
 * come from the adapter as PRAISE messages to messageHandler. The shared page counter currentpage
 * is reset to 1 by each full reload, raised by load-more and lowered again when a load-more fails.
 */
package com.velroto.ihd.iccnu.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velroto.ihd.iccnu.MyAPI;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.B1_newsActivity;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.adapter.B1_commentAdapter;
import com.velroto.ihd.iccnu.bean.Comment;
import com.velroto.ihd.iccnu.bean.commentListResponse;
import com.velroto.ihd.iccnu.model.UserinfoModel;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.ToastUtils;
import com.velroto.ihd.iccnu.tool.TransformUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class B1_2_pinglunFragment extends Fragment {
	ListView listView;
	View mainView;
	TextView comment_count;

	B1_commentAdapter adapter;
    /**
     * comment_text is filled from the popup just before addComment; comment_name and user_id are
     * reloaded by initData, and an empty name means no logged-in user.
     */
    String comment_id="";
    String comment_text="";
    String comment_name="";
    String user_id="";

    //接收评论适配器发来的点赞消息
    Handler messageHandler=new Handler(){
    	 
    	
        // The adapter reaches this handler through parentHandler, set in initContent.
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case B1_commentAdapter.PRAISE:
                	// msg.obj must be the comment id as a String, or the cast throws.
                	comment_id=(String)msg.obj;
                	mLog.e("接受Msg:准备点赞");
                	praiseComment(comment_id);
                	
                	break;

                default:
                	break;
            }
        }
    };
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initHead assigns comment_count before initContent starts the first list
		// request whose callback writes to it, and initPopupWindow assigns the popup that the
		// footer click shows.
		mainView = inflater.inflate(R.layout.newpinglun, container, false);
 
    	
    	//初始化
    	initData();
    	//初始化头部
    	initHead();
    	//初始化内容
    	initContent();
    	//初始化底部
    	initFoot();
        //初始化下拉列表
        initPullToRefresh();
        //初始化快捷输入框
        initPopupWindow();

        //初始化个人信息
        initUserInfo();
    	return mainView;
	}
    private void initData(){

        //用户名
        comment_name=PreferencesUtils.getString(getActivity(),"uname","");
        // Both values become "" when absent, which addComment treats as not logged in.
        user_id=PreferencesUtils.getString(getActivity(),"uid","");
    }
    private void initFoot(){
    	RelativeLayout footer = (RelativeLayout)mainView.findViewById(R.id.footer);
    	footer.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Shows the input popup along the bottom of this page.
				mPopupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
			}
    		
    	});
    }

    private PopupWindow mPopupWindow;
    private void initPopupWindow(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        //弹窗布局
        View popupView = inflater.inflate(R.layout.layout_popupwindow, null);

        // The final true makes the popup focusable, so its EditText can take keyboard input.
        mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // 设置此参数获得焦点，否则无法点击
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, is needed for outside touches and the back key
        // to dismiss a PopupWindow on older Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resize mode keeps the popup above the soft keyboard instead of under it.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText comment = (EditText)popupView.findViewById(R.id.comment);
        ImageView comment_yes=(ImageView)popupView.findViewById(R.id.comment_yes);
        ImageView comment_no=(ImageView)popupView.findViewById(R.id.comment_no);

        comment_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comment_text=comment.getText().toString();
                // Whitespace-only text is rejected with a toast and the popup stays open with its
                // text.
                if(comment_text.trim().equals("")){
                    AbToastUtil.showToast(getActivity(), "评论内容不能为空");
                    return;
                }
                // addComment reads the comment_text field set above. The box is cleared and closed
                // at once, whatever the request's result, and also when addComment only redirects
                // to sign-in.
                addComment();
                comment.setText("");
                mPopupWindow.dismiss();
            }
        });
        comment_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comment.setText("");
                mPopupWindow.dismiss();
            }
        });
    }
    private void initContent(){
    	listView = (ListView)mainView.findViewById(R.id.list);
    	adapter = new B1_commentAdapter(getActivity());
    	listView.setAdapter(adapter);
        //注册通讯Handler
        adapter.parentHandler=messageHandler;
        //查看评论列表
        getCommentList();
    }
    private void initHead(){
    	 ImageView back_icon = (ImageView)mainView.findViewById(R.id.topview_back);
         ImageView topview_comment = (ImageView)mainView.findViewById(R.id.topview_comment);
         comment_count = (TextView)mainView.findViewById(R.id.comment_count);

         back_icon.setOnClickListener(new View.OnClickListener(){

 			@Override
 			public void onClick(View v) {
                // Returns the activity's pager to the article page at index 0.
                B1_newsActivity.viewpager.setCurrentItem(0);
 			}
     		
     	});
         topview_comment.setOnClickListener(new View.OnClickListener(){

  			@Override
  			public void onClick(View v) {
  				// Tapping this icon only writes a log line.
  				mLog.e("评论：addComment");
  			}
      		
      	});

    }
    //下拉刷新加载
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private void initPullToRefresh() {

        mAbPullToRefreshView = (AbPullToRefreshView) mainView.findViewById(R.id.mPullRefreshView);
        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshTask();
            }
        });

        mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                loadMoreTask();
            }
        });

        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

    }
    /**
     * get only sleeps for one second; update then removes any dialog, starts the list request and
     * ends the header animation. The animation ends as soon as the request is sent; the list
     * changes later in its callback.
     */
    public void refreshTask() {
        AbTask mAbTask = new AbTask();

        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {

            @Override
            public void update() {
               	//获取数据
                AbDialogUtil.removeDialog(getActivity());
                doRefresh();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void get() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

            }
        });
        mAbTask.execute(item);
    }
    /**
     * Same one-second delay as refreshTask, but it requests the next page and ends the footer
     * animation.
     */
    public void loadMoreTask() {
        AbTask mAbTask = new AbTask();

        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListener() {

            @Override
            public void update() {
                AbDialogUtil.removeDialog(getActivity());
                doLoadMore();
                mAbPullToRefreshView.onFooterLoadFinish();
            }

            @Override
            public void get() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }

            }
        });
        mAbTask.execute(item);
    }
    private void doRefresh(){
    	mLog.e("执行刷新评论的具体方法");
        getCommentList();
    }
    /**
     * Page number sent with list requests; starts at 1.
     */
    int currentpage=1;
    private void doLoadMore(){
    	mLog.e("执行加载更多评论的具体方法");
        getMoreCommentList();
    }

    //对话框
    private void showListDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

        b.setIcon(R.drawable.ic_launcher);
        b.setTitle("简单列表对话框");
        b.setItems(new String[] { "添加评论","查看评论列表","点赞评论","查看更多评论" }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mLog.e("列表对话框：0添加评论");
                        addComment();
                        break;
                    case 1:
                        mLog.e("列表对话框：1查看评论列表");
                        getCommentList();
                        break;
                    case 2:
                        mLog.e("列表对话框：2点赞评论");
                        praiseComment("1");
                        break;
                    case 3:
                        mLog.e("列表对话框：3查看更多评论");
                        getMoreCommentList();
                        break;
                }
            }

        });

        b.create().show();
    }

     /**
     * 添加评论
     */
    private void addComment() {
        // Re-reads preferences so a login made after this page was created is picked up.
        initData();
    	mLog.e("addComment:comment_name="+comment_name);

        //检验用户登录状态
        if(comment_name.equals("")){
        	AbToastUtil.showToast(getActivity(), "登录账户才可以评论");

            //转入登录
            Intent intent1 = new Intent(getActivity(),E10_SigninActivity.class);
            startActivity(intent1);
        }else{
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
            String url = MyAPI.commentadd;
            AbRequestParams params = new AbRequestParams();
            // The article id comes from the static field the details fragment sets when it loads.
            params.put("news_id", B1_newsActivity.news_id);
            params.put("comment_text", comment_text);
            params.put("comment_name",comment_name);
            params.put("user_id",user_id);

            mLog.e("添加评论");
            mLog.e("url:"+url);
            mLog.e("params:"+params.toString());

            mAbHttpUtil.post(url, params,
                    new AbStringHttpResponseListener() {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            // Converts escaped Unicode in the reply for the log; the reply is not
                            // otherwise read.
                            content=TransformUtils.Unicode2Chinese(content);
                            mLog.e("onSuccess:content="+content);
                            ToastUtils.showShortMessage("评论成功",getActivity());
                            // Reloads page 1 so the new comment appears; this also resets
                            // currentpage.
                            getCommentList();
                            
        				}

        				@Override
        				public void onStart() {
        					mLog.e("onStart");
        				}
        				
        				@Override
        				public void onFailure(int statusCode, String content,
        						Throwable error) {
                            mLog.e("onFailure:error="+error.getMessage());
                            // Unlike the list requests, a failed post is reported to the user.
                            ToastUtils.showError(error.getMessage(),getActivity());
        				}
        				
        				@Override
        				public void onFinish() {
        					mLog.e("onFinish");
        				}
                    });
        }
    }

    /**
     * 查看评论列表
     */
    private void getCommentList() {
    	AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
    	String url = MyAPI.commentlist;
    	AbRequestParams params = new AbRequestParams();
    	params.put("news_id", B1_newsActivity.news_id);

        //评论列表第一次查询从第一页开始
        currentpage=1;
        params.put("currentpage",""+currentpage);

    	mLog.e("查看评论列表");
    	mLog.e("url:"+url);
    	mLog.e("params:"+params.toString());

        mAbHttpUtil.post(url, params,
    			new AbStringHttpResponseListener() {
    				@Override
    				public void onSuccess(int statusCode, String content) {
        				content=TransformUtils.Unicode2Chinese(content);
        				mLog.e("onSuccess:content="+content);
                        setCommentList(content);
    				}

    				@Override
    				public void onStart() {
    					mLog.e("onStart");
    				}
    				
    				@Override
    				public void onFailure(int statusCode, String content,
    						Throwable error) {
                        // On failure only a log line is written; the shown list is left as it was.
                        mLog.e("onFailure:error="+error.getMessage());
    				}
    				
    				@Override
    				public void onFinish() {
    					mLog.e("onFinish");
    				}
                });
    }

    /**
     * 点赞评论
     */
    private void praiseComment(final String comment_id) {
    	AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
    	String url = MyAPI.commentpraise;
    	
    	AbRequestParams params = new AbRequestParams();
    	params.put("news_id", B1_newsActivity.news_id);
    	params.put("comment_id", comment_id);
        params.put("user_id", user_id);


        mLog.e("点赞评论");
    	mLog.e("url:"+url);
    	mLog.e("params:"+params.toString());
        mAbHttpUtil.post(url, params,
    			new AbStringHttpResponseListener() {
    				@Override
    				public void onSuccess(int statusCode, String content) {
    					content=TransformUtils.Unicode2Chinese(content);
    					
    					mLog.e("onSuccess:content="+content);

                        //记录点过赞的评论
                        PreferencesUtils.putBoolean(mainView.getContext(),comment_id+"haveComment",true);

                        // Reloads page 1 to show the new like; pages added by load-more are
                        // replaced and paging restarts.
                        getCommentList();
    				}

    				@Override
    				public void onStart() {
    					mLog.e("onStart");
    				}
    				
    				@Override
    				public void onFailure(int statusCode, String content,
    						Throwable error) {
                        mLog.e("onFailure:error="+error.getMessage());
    				}
    				
    				@Override
    				public void onFinish() {
    					mLog.e("onFinish");
    				}
                });
    }

    /**
     * 查看更多评论
     */
    private void getMoreCommentList() {
    	AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
    	String url = MyAPI.commentlist;
    	AbRequestParams params = new AbRequestParams();
    	params.put("news_id", B1_newsActivity.news_id);


        //查询下一页
        currentpage++;
        params.put("currentpage",""+currentpage);

    	mLog.e("查看更多评论列表");
    	mLog.e("url:"+url);
    	mLog.e("params:"+params.toString());
        mAbHttpUtil.post(url, params,
    			new AbStringHttpResponseListener() {
    				@Override
    				public void onSuccess(int statusCode, String content) {
        				// This reply is parsed without the Unicode conversion the other callbacks
        				// apply.
        				mLog.e("onSuccess:content="+content);
                        setMoreCommentList(content);
    				}

    				@Override
    				public void onStart() {
    					mLog.e("onStart");
    				}
    				
    				@Override
    				public void onFailure(int statusCode, String content,
    						Throwable error) {
                        mLog.e("onFailure:error="+error.getMessage());
                        // Rolls the counter back so the next attempt asks for the same page again.
                        currentpage--;
    				}
    				
    				@Override
    				public void onFinish() {
    					mLog.e("onFinish");
    				}
                });
    }

    /**
     * Rows currently shown: replaced by a page-1 reply and extended by each later page.
     */
    List<Comment> current_datas = new ArrayList<Comment>();
    //设置评论列表
    private void setCommentList(String content){
        try{
            Gson gson = new Gson();
            commentListResponse res = gson.fromJson(content, commentListResponse.class);

            // An empty page leaves the old rows and count on screen; a null data list throws and
            // ends up in the catch below.
            if(!(res.getData()).isEmpty()){
                current_datas=res.getData();
                adapter.setDatas(current_datas);
                adapter.notifyDataSetChanged();

                // Writes the total into both this page's header and the details fragment's static
                // view.
                comment_count.setText(res.getSize()+"");
                B1_1_detailsFragment.comment_count.setText(res.getSize()+"");
            }
        }catch(Exception e){
            // Any parse or view error is only logged, leaving the list unchanged.
            mLog.e("抛出异常："+e.getMessage());
        }
    }

    //追加更多评论到列表
    private void setMoreCommentList(String content){
        try{
            Gson gson = new Gson();
            commentListResponse res = gson.fromJson(content, commentListResponse.class);

            if(!(res.getData()).isEmpty()){
                // Appends into the same list object the adapter already holds, then hands it over
                // again so the new rows are drawn.
                current_datas.addAll(res.getData());
                adapter.setDatas(current_datas);
                adapter.notifyDataSetChanged();

                // The count comes from this page's reply, the same as for a full reload.
                comment_count.setText(res.getSize()+"");
                B1_1_detailsFragment.comment_count.setText(res.getSize()+"");
            }
        }catch(Exception e){
            mLog.e("抛出异常："+e.getMessage());
        }
    }

    //从登录页返回时拉取个人信息
    @Override
    public void onResume() {
        // onResume also runs right after the first onCreateView, so initUserInfo runs twice when
        // the page first appears.
        super.onResume();
        initUserInfo();
    }

    //初始化个人信息
    private void initUserInfo(){
        mLog.e("进入首页，初始化个人信息");

        // A user-info request is made only when no user name is stored.
        if(PreferencesUtils.getString(getActivity(), "uname","").equals("")){
            UserinfoModel dataModel=new UserinfoModel(getActivity());
            dataModel.getuserinfo();
        }
    }

}
