/*
 * Holds one news comment as parsed from JSON and read through getters; every field, the praise
 * count included, is kept as a string.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;

/**
 * 一条新闻评论，由 Gson 填充，字段名即 JSON 键名
 */
public class Comment implements Serializable {

	String id;// 评论id
	String user_id;// 评论人id
	String comment_text;// 评论内容
	String comment_name;// 评论人姓名
	String comment_praise;// 点赞数

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getComment_text() {
		return comment_text;
	}

	public String getComment_name() {
		return comment_name;
	}

	public String getComment_praise() {
		return comment_praise;
	}
}
