/*
 * Serializable holder of one Jtcy list; the accessors store and return that same list reference.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭信息
 */
public class Jtxx implements Serializable{

	public List<Jtcy> jtcy;

	public List<Jtcy> getJtcy() {
		return jtcy;
	}

	public void setJtcy(List<Jtcy> jtcy) {
		this.jtcy = jtcy;
	}

	
}
