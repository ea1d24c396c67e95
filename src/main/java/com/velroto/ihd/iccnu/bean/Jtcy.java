/*
 * Serializable record of twelve public String fields, each with a getter and a setter that only
 * read or assign. Values come back exactly as set, null included. GXDM and GX are stored
 * independently, so setting one never updates the other; a caller that fills one must keep the
 * pair consistent itself.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;

/**
 * 家庭成员信息
 *
 */
public class Jtcy implements Serializable {
	public String NUMROW;
	public String XH;
	public String JTCYXM;// 家庭成员姓名
	public String GXDM;// 家庭成员和学生之间的关系
	public String GX; // 关系中文
	public String JTCYZY;// 家庭成员职业
	public String JTCYDZ;// 家庭成员地址
	public String JTCYZW;// 家庭成员职务
	public String LXDH;// 家庭成员的联系电话
	public String ZZMM;// 家庭成员政治面貌
	/**
	 * Held as a String, so no numeric range or format is enforced here; parse it before doing
	 * arithmetic and expect it to fail on empty or non-numeric text.
	 */
	public String NL;// 家庭成员年龄
	public String XB;// 家庭成员性别

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getJTCYXM() {
		return JTCYXM;
	}

	public void setJTCYXM(String jTCYXM) {
		JTCYXM = jTCYXM;
	}

	public String getGXDM() {
		return GXDM;
	}

	public void setGXDM(String gXDM) {
		GXDM = gXDM;
	}

	public String getGX() {
		return GX;
	}

	public void setGX(String gX) {
		GX = gX;
	}

	public String getJTCYZY() {
		return JTCYZY;
	}

	public void setJTCYZY(String jTCYZY) {
		JTCYZY = jTCYZY;
	}

	public String getJTCYDZ() {
		return JTCYDZ;
	}

	public void setJTCYDZ(String jTCYDZ) {
		JTCYDZ = jTCYDZ;
	}

	public String getJTCYZW() {
		return JTCYZW;
	}

	public void setJTCYZW(String jTCYZW) {
		JTCYZW = jTCYZW;
	}

	public String getLXDH() {
		return LXDH;
	}

	public void setLXDH(String lXDH) {
		LXDH = lXDH;
	}

	public String getZZMM() {
		return ZZMM;
	}

	public void setZZMM(String zZMM) {
		ZZMM = zZMM;
	}

	public String getNL() {
		return NL;
	}

	public void setNL(String nL) {
		NL = nL;
	}

	public String getXB() {
		return XB;
	}

	public void setXB(String xB) {
		XB = xB;
	}

	public String getNUMROW() {
		return NUMROW;
	}

	public void setNUMROW(String nUMROW) {
		NUMROW = nUMROW;
	}
	
}
