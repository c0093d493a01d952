package com.dorlaria.request;

/**@describe 平台服务地址
 **/
public class UrlConstants
{
	/**平台服务根地址，以 / 结尾；系统属性 mp.host 可改写，默认指向本机*/
	public static String MP_HOST = System.getProperty("mp.host", "http://127.0.0.1:8080/default/");
}
