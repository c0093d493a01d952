package com.dorlaria.request;

import java.util.HashMap;

/**@describe 网络请求统一EventBus事件 任务完成事件
 **/
public class RequestCompleteEvent
{
	/**请求响应数据*/
	public Object response;
	/**请求时初始参数*/
	public HashMap<String, Object> requestParams;
	/**当前请求所对应的代码*/
	public int what;
}
