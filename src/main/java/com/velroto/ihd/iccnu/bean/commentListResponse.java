/*
 * Wraps one page of comments together with the total comment count the server reports.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表的返回数据：一页评论和该新闻的评论总数
 */
public class commentListResponse implements Serializable {

	List<Comment> data;
	int size;

	public List<Comment> getData() {
		return data;
	}

	public int getSize() {
		return size;
	}
}
