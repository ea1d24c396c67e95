/*
 * Groups two nested records, each a set of public String fields with getters and setters that only
 * read or assign. Inside Zsxx the nested Sushe and Tongsushe shadow the same-named top-level
 * classes of this package, so the outer fields and accessors take the nested types. Code outside
 * must name them as Zsxx.Sushe and Zsxx.Tongsushe. Tongsushe has every field of Sushe plus XM.
 */
package com.velroto.ihd.iccnu.bean;

// 住宿信息
public class Zsxx {

	/**
	 * This resolves to the nested Zsxx.Sushe, not the package-level Sushe class; the same holds
	 * for tongsushe below.
	 */
	public Sushe sushe;
	public Tongsushe tongsushe;

	public Sushe getSushe() {
		return sushe;
	}

	public void setSushe(Sushe sushe) {
		this.sushe = sushe;
	}

	public Tongsushe getTongsushe() {
		return tongsushe;
	}

	public void setTongsushe(Tongsushe tongsushe) {
		this.tongsushe = tongsushe;
	}

	public static class Sushe {
		public String NUMROW;
		public String LDMC; // 楼栋名称
		public String XH; // 学号
		public String QSH; // 寝室号
		public String CWH; // 床位号

		public String getXH() {
			return XH;
		}

		public void setXH(String xH) {
			XH = xH;
		}

		public String getLDMC() {
			return LDMC;
		}

		public void setLDMC(String lDMC) {
			LDMC = lDMC;
		}

		public String getQSH() {
			return QSH;
		}

		public void setQSH(String qSH) {
			QSH = qSH;
		}

		public String getCWH() {
			return CWH;
		}

		public void setCWH(String cWH) {
			CWH = cWH;
		}

		public String getNUMROW() {
			return NUMROW;
		}

		public void setNUMROW(String nUMROW) {
			NUMROW = nUMROW;
		}

	}

	public static class Tongsushe {
		public String NUMROW;
		public String LDMC; // 楼栋名称
		public String XH; // 学号
		public String QSH; // 寝室号
		public String CWH; // 床位号
		/**
		 * The only field Tongsushe has beyond those of Sushe.
		 */
		public String XM;

		public String getLDMC() {
			return LDMC;
		}

		public void setLDMC(String lDMC) {
			LDMC = lDMC;
		}

		public String getXH() {
			return XH;
		}

		public void setXH(String xH) {
			XH = xH;
		}

		public String getQSH() {
			return QSH;
		}

		public void setQSH(String qSH) {
			QSH = qSH;
		}

		public String getCWH() {
			return CWH;
		}

		public void setCWH(String cWH) {
			CWH = cWH;
		}

		public String getNUMROW() {
			return NUMROW;
		}

		public void setNUMROW(String nUMROW) {
			NUMROW = nUMROW;
		}

		public String getXM() {
			return XM;
		}

		public void setXM(String xM) {
			XM = xM;
		}
	}
}
