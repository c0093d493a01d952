package com.dorlaria.request;

import java.util.HashMap;

/**@describe 网络请求统一EventBus事件 任务失败事件
 **/
public class RequestErrorEvent
{
	/**失败原因*/
	public Exception exception;
	/**反馈到前台的错误信息*/
	public String errMsg;
	/**请求时初始参数*/
	public HashMap<String, Object> parameters;
	/**当前请求所对应的代码*/
	public int what;
}
