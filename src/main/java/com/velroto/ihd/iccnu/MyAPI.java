/*
 * Holds the backend endpoint URLs. Each URL calls the same PHP script and differs only in its a=
 * action parameter. The fields are public, static and not final, so any class can read them or
 * reassign them at runtime.
 */
package com.velroto.ihd.iccnu;

public class MyAPI {
	public static String newlist = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=newlist";
	public static String commentlist = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=commentlist";
	public static String commentadd = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=commentadd";
	public static String commentpraise = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=commentpraise";
	public static String msgcenter = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=msgcenter";
	public static String msgread = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=msgread";
	/**
	 * The field name differs from the action it requests, which is changepass.
	 */
	public static String resetpassword = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=changepass";
	public static String kebiao = "http://api.campus.example/jiekou.php?m=Home&c=Index&a=kebiao";
}
