/*
 * Holds the endpoint URLs of the backend, each built by adding m, c and a query parameters to
 * HOST_URL. The models pass these constants to BeeCallback.url, and in the shown code CHAXUNLIST,
 * KONGJIAOSHI and ZHENGSHU are used by the student search, free classroom and certificate models.
 * All requests go to one script and are told apart only by the query string.
 */
package com.velroto.ihd.iccnu.protocol;

public class ApiInterface {

	/**
	 * Base script address. Every constant below is formed by string concatenation with it, so
	 * changing it moves all endpoints at once.
	 */
	public static final String HOST_URL = "http://backend.example/jiekou.php";

	// 登录接口
	public static final String USER_LOGIN = HOST_URL + "?m=Home&c=User&a=login";

	// 首页新闻列表接口
	public static final String HOME_NEW = HOST_URL + "?m=Home&c=Index&a=newlist";

	// 新闻详情接口
	public static final String NEW_INFO = HOST_URL + "?m=Home&c=Index&a=newinfo";

	// 会议列表
	public static final String HUIYI_LIST = HOST_URL + "?m=Home&c=Index&a=huiyi";

	// 信息中心接口
	public static final String MSGCENTER_LIST = HOST_URL + "?m=Home&c=Index&a=msgcenter";

	// 查询-学生列表
	public static final String CHAXUNLIST = HOST_URL + "?m=Home&c=Chaxun&a=index";

	// 空教室列表
	public static final String KONGJIAOSHI = HOST_URL + "?m=Home&c=Index&a=kongjiaoshi";

	// 我的信息
	public static final String USERINFO = HOST_URL + "?m=Home&c=Index&a=myinfo";

	// 证件
	public static final String ZHENGSHU = HOST_URL + "?m=Home&c=Index&a=zhengshu";

	// 证明
	public static final String ZHENGMING = HOST_URL + "?m=Home&c=Index&a=myzhm";

	//会议详情
	public static final String HUIYI_INFO = HOST_URL + "?m=Home&c=Index&a=huiyiinfo";
}
