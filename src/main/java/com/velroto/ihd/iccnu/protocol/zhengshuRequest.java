/*
 * Maps a request holding a type id and a SESSION to and from JSON, and is also an ActiveAndroid
 * model whose two fields are table columns. toJson leaves out "session" when the field is null.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "zhengshuRequest")
public class zhengshuRequest extends Model {
	@Column(name = "typeid")
	public String typeid;
	@Column(name = "session")
	public SESSION session;

	public zhengshuRequest() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			typeid=jsonObject.optString("typeid");
            // A fresh SESSION replaces any earlier one each time a non-null object is parsed, even
            // when the "session" key is absent.
            SESSION ss=new SESSION();
            ss.fromJson(jsonObject.optJSONObject("session"));
            session=ss;


		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("typeid", typeid);
		if(session!=null){
			localItemObject.put("session", session.toJson());
		}

		return localItemObject;
	}
}
