/*
 * Callback taking a request code and parameter map, returning a boolean.
 */
package com.dorlaria.request;

import java.util.HashMap;

/**@describe 请求执行器：RequestCenter 依次询问，认领请求码的执行器返回 true
 **/
public interface IRequestExecutor
{
    boolean executor(int requestKey, HashMap<String, Object> requestParams);
}
