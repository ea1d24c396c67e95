/*
 * Plain holder of a message-center reply: a STATUS and a list of messages with getters; it holds
 * no parsing code.
 */
package com.velroto.ihd.iccnu.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 信息中心列表的返回数据类，由 Gson 填充，字段名即 JSON 键名
 */
public class msgcenterResponseNew implements Serializable {

	public STATUS status;
	/**
	 * Left null when the reply has no "data" key.
	 */
	public List<MSG> data;

	public STATUS getStatus() {
		return status;
	}

	public List<MSG> getData() {
		return data;
	}

	/**
	 * 一条消息；isread 为 "1" 表示已读
	 */
	public static class MSG implements Serializable {
		public String id;
		public String msgcontent;
		public String source;
		public String addtime;
		/**
		 * Text, not a number, like every field of a message.
		 */
		public String isread;

		public String getId() {
			return id;
		}

		public String getMsgcontent() {
			return msgcontent;
		}

		public String getSource() {
			return source;
		}

		public String getAddtime() {
			return addtime;
		}

		public String getIsread() {
			return isread;
		}
	}
}
