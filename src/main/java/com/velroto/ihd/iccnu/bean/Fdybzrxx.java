/*
 * Plain serializable record of eight public String fields, each with a getter and a setter that
 * only read or assign. Nothing validates, trims or copies values, so null or any text passes
 * straight through. Because the fields are public, callers can also read and write them directly;
 * both routes touch the same value.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;

// 班主任信息
public class Fdybzrxx implements Serializable{
	public String NUMROW;
	public String XH;
	public String FDYGH;// 辅导员工号
	public String FDYXM;// 辅导员姓名
	public String FDYDH;// 辅导员电话
	public String BZRGH;// 班主任工号
	public String BZRXM; // 班主任姓名
	public String BZRDH;// 班主任电话
	
	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getFDYGH() {
		return FDYGH;
	}

	public void setFDYGH(String fDYGH) {
		FDYGH = fDYGH;
	}

	public String getFDYXM() {
		return FDYXM;
	}

	public void setFDYXM(String fDYXM) {
		FDYXM = fDYXM;
	}

	public String getFDYDH() {
		return FDYDH;
	}

	public void setFDYDH(String fDYDH) {
		FDYDH = fDYDH;
	}

	public String getBZRGH() {
		return BZRGH;
	}

	public void setBZRGH(String bZRGH) {
		BZRGH = bZRGH;
	}

	public String getBZRXM() {
		return BZRXM;
	}

	public void setBZRXM(String bZRXM) {
		BZRXM = bZRXM;
	}

	public String getBZRDH() {
		return BZRDH;
	}

	public void setBZRDH(String bZRDH) {
		BZRDH = bZRDH;
	}

	public String getNUMROW() {
		return NUMROW;
	}

	public void setNUMROW(String nUMROW) {
		NUMROW = nUMROW;
	}



}
