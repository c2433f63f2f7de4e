/*
 * Integer codes for the login source (0), Qzone (1), QQ (2) and a login error (-1).
 */
package com.cyrevel.wisdom.author;

public class AuthorConfig {
	/**
	 * 0 登录
	 * 1 qzone
	 * 2 qq
	 */
	public static final int Login = 0;
	public static final int Qzone = 1;
	public static final int QQ = 2;
	public static final int LOGIN_ERROR =  -1;

}
