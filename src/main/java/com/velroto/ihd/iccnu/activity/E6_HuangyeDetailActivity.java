package com.velroto.ihd.iccnu.activity;

/**
 * 黄页搜索结果：the category list screen, asked for the String extras "leixing" (category label) and
 * "keyword" instead of a category index with no keyword.
 */
public class E6_HuangyeDetailActivity extends E6_HuangyeDetaiActivity {

	@Override
	public String getcontent(String url, String leixing, String keyword) {
		return super.getcontent(url, getIntent().getStringExtra("leixing"), getIntent().getStringExtra("keyword"));
	}
}
