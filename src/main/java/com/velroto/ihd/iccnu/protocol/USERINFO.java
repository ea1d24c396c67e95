/*
 * Holds one user's detail record of twenty string fields as an ActiveAndroid row, with uhaoma
 * declared as a unique column. fromJson copies each field from the JSON key of the same name and
 * toJson writes it back under that key, so the column name, JSON key and field name match for
 * every member. A new field has to be added to the declarations, fromJson and toJson together,
 * otherwise one direction of the conversion will not carry it.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息类
 */
@Table(name = "USERINFO")
public class USERINFO extends Model {

    //用户名
    @Column(name = "uhaoma",unique = true)
    public String uhaoma;
    //姓名
    @Column(name = "xm")
    public String xm;
    //性别
    @Column(name = "xb")
    public String xb;
    //身份证号
    @Column(name = "sfzh")
    public String sfzh;
    //专业名称
    @Column(name = "zymc")
    public String zymc;
    //学院名称
    @Column(name = "xymc")
    public String xymc;
    //年级
    @Column(name = "nj")
    public String nj;
    //班级
    @Column(name = "bjmc")
    public String bjmc;
    //政治面貌
    @Column(name = "zzmmmc")
    public String zzmmmc;
    //联系电话
    @Column(name = "lxdh")
    public String lxdh;
    //照片
    @Column(name = "zp")
    public String zp;
    //二维码
    @Column(name = "qrcode")
    public String qrcode;
    //家庭地址
    @Column(name = "jtdz")
    public String jtdz;
    //辅导员姓名
    @Column(name = "fdyxm")
    public String fdyxm;
    //辅导员电话
    @Column(name = "fdydh")
    public String fdydh;
    //班主任姓名
    @Column(name = "bzrxm")
    public String bzrxm;
    //班主任电话
    @Column(name = "bzrdh")
    public String bzrdh;
    //部门名称
    @Column(name = "bmmc")
    public String bmmc;
    @Column(name = "sxzy")
    public String sxzy;
    @Column(name = "kzzd16")
    public String kzzd16;

    public USERINFO() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        // A null object leaves every field at its previous value; nothing is reset.
        if (object!= null) {
            // optString returns an empty string for a missing key and the text form of a
            // non-string value. A numeric phone or ID number therefore arrives as text, and no
            // field is null after this block.
            uhaoma = object.optString("uhaoma");
            xm = object.optString("xm");
            xb = object.optString("xb");
            sfzh = object.optString("sfzh");
            zymc = object.optString("zymc");
            xymc = object.optString("xymc");
            nj = object.optString("nj");
            bjmc = object.optString("bjmc");
            zzmmmc = object.optString("zzmmmc");
            lxdh = object.optString("lxdh");
            zp = object.optString("zp");
            qrcode = object.optString("qrcode");
            jtdz = object.optString("jtdz");
            fdyxm = object.optString("fdyxm");
            fdydh = object.optString("fdydh");
            bzrxm = object.optString("bzrxm");
            bzrdh = object.optString("bzrdh");
            bmmc = object.optString("bmmc");
            sxzy = object.optString("sxzy");
            kzzd16 = object.optString("kzzd16");
        }
    }

    /**
     * A new JSONObject is built on each call and nothing is cached, so field changes show up in
     * the next call.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // put removes a key whose value is null, so a record never filled from JSON yields
            // only the fields that were set. After a fromJson call all twenty keys appear, with
            // empty values written as empty strings.
            localItemObject.put("uhaoma", uhaoma);
            localItemObject.put("xm", xm);
            localItemObject.put("xb", xb);
            localItemObject.put("sfzh", sfzh);
            localItemObject.put("zymc", zymc);
            localItemObject.put("xymc", xymc);
            localItemObject.put("nj", nj);
            localItemObject.put("bjmc", bjmc);
            localItemObject.put("zzmmmc", zzmmmc);
            localItemObject.put("lxdh", lxdh);
            localItemObject.put("zp", zp);
            localItemObject.put("qrcode", qrcode);
            localItemObject.put("jtdz", jtdz);
            localItemObject.put("fdyxm", fdyxm);
            localItemObject.put("fdydh", fdydh);
            localItemObject.put("bzrxm", bzrxm);
            localItemObject.put("bzrdh", bzrdh);
            localItemObject.put("bmmc", bmmc);
            localItemObject.put("sxzy", sxzy);
            localItemObject.put("kzzd16", kzzd16);
        return localItemObject;
    }
}
