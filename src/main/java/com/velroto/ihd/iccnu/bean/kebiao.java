/*
 * Holds one timetable entry as four plain strings; the package-private fields have no setters, so
 * values come from whatever fills them and are read through the getters.
 */
package com.velroto.ihd.iccnu.bean;

import java.io.Serializable;

/**
 * 课表中的一节课，由 Gson 填充，字段名即 JSON 键名
 */
public class kebiao implements Serializable {

	String course_name;// 课程名
	String course_time;// 上课时间
	String course_address;// 上课地点
	String course_teacher;// 任课老师

	public String getCourse_name() {
		return course_name;
	}

	public String getCourse_time() {
		return course_time;
	}

	public String getCourse_address() {
		return course_address;
	}

	public String getCourse_teacher() {
		return course_teacher;
	}
}
