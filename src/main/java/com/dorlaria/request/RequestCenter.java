/*
 * Keeps one process-wide list of IRequestExecutor objects and offers each dispatched request id to
 * them in registration order until one claims it. Executors are added directly through
 * registerRequestHandler, or by name: registerReuqstHandler scans a resource class for int fields
 * whose resource entry name starts with req_. It parses each such XML resource and instantiates
 * the className of every processor element. Registration is unique by class name, so a second
 * instance of a listed class is ignored.
 */
package com.dorlaria.request;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**@describe 网络请求调度中心
 **/
public class RequestCenter
{
	public static final String REQ_HANDLER_NODE_NAME= "processor";
	public static final String REQ_HANDLER_ATTRIBTE_CLASS_NAME= "className";
	public static final String REQ_REGISTER_XML_FILE_PREFIX= "req";
    private List<IRequestExecutor> executors;
	private static RequestCenter instance;
	
	private RequestCenter()
	{
	    executors = new ArrayList<IRequestExecutor>();
	}
	/**获取单例的请求调度中心对象
	 */
	public synchronized static RequestCenter getInstance()
	{
		if(instance == null)
			instance = new RequestCenter();
		return instance;
	}

	/**处理XML文件中的指令，激活相关的注册處理對象
	 */
	private void handlerRegisterXML(XmlResourceParser xml) throws InstantiationException, IllegalAccessException, ClassNotFoundException, XmlPullParserException, IOException
	{
        // Starting at -1 sends the first pass to default, which calls next(), so the parser moves
        // past its initial START_DOCUMENT state before any tag is inspected.
        int eventType = -1;
        while(eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType) {
                case XmlPullParser.START_TAG: {
                    String node = xml.getName();
                    // Tag names are compared ignoring case; every other element, including the
                    // root, is passed over.
                    if(REQ_HANDLER_NODE_NAME.equalsIgnoreCase(node))
                    {
                        String className = xml.getAttributeValue(null, REQ_HANDLER_ATTRIBTE_CLASS_NAME);
                        // The named class needs a public no-argument constructor. An instance is
                        // built even for a class already in the list and is simply dropped when
                        // executorRegisted finds its name.
                        IRequestExecutor  exe = (IRequestExecutor)Class.forName(className).newInstance();
                        if(executorRegisted(exe) == false)
                            executors.add(exe);
                    }                    
                    break;
                }
                default:
                    break;
            }
        eventType = xml.next();
        }
        xml.close();
	}
	
	/**注册全局请求共用對象
	 */
	public synchronized void registerReuqstHandler(Context ctx, Class resClass) throws IllegalAccessException, IllegalArgumentException, InstantiationException, ClassNotFoundException, XmlPullParserException, IOException
	{
	    Field[] fields = resClass.getDeclaredFields();
	    if(fields != null)
	    {
	        for (int i = 0; i < fields.length; i++) { 
	            if(fields[i].isSynthetic()) 
	                continue; 
	            if(fields[i].getGenericType().toString().contains("int"))
	            {
	                int id = fields[i].getInt(null);
	                // An entry name such as req_processors matches because req_ must sit at index
	                // 0; a name that contains req_ later on does not.
	                if(ctx.getResources().getResourceEntryName(id).indexOf(REQ_REGISTER_XML_FILE_PREFIX + "_") == 0)
	                {
	                    XmlResourceParser xml = ctx.getResources().getXml(id);
	                    handlerRegisterXML(xml);
	                }
	            }
	        }
	    }
	}
	/**执行器是否已注册
	 */
	private boolean executorRegisted(IRequestExecutor handler)
	{
	    for(IRequestExecutor r: executors)
	    {
	        String cls= r.getClass().getName();
	        if(handler.getClass().getName().equals(cls))
	            return true;
	    }
	    return false;
	}
	/**取消注册事件執行器
	 */
	public synchronized void unregisterRequestHandler(IRequestExecutor handler)
	{
	    if(this.executors == null)
	        return ;
	    for(int i= 0; i< this.executors.size(); i++)
	    {
	        IRequestExecutor r= executors.get(i);
	        if(r.getClass().getName().equals(handler.getClass().getName()))
	        {
	            // Removes only the first entry with the handler's class name, which is enough
	            // because registration keeps class names unique.
	            this.executors.remove(i);
	            break;
	        }
	    }
	}
	/**注册一个请求调度器
	 */
	public synchronized void registerRequestHandler(IRequestExecutor executor)
	{
        if(executor == null)
            return ;
        if(executors == null)
            executors = new ArrayList<IRequestExecutor>();
        
        if(executorRegisted(executor) == false)
            executors.add(executor);
	}

	/**请求调度
     * @param requestKey 事件
	 * @param requestParams 参数
	 */
    public void dispatch(final int requestKey, final HashMap<String, Object> requestParams)
	{
        // Example: with executors A then B, where A returns false for 945 and B returns true, both
        // are asked and the loop stops after B. If none returns true, the id is dropped without
        // any event.
        for(int i= 0; i< executors.size(); i++)
        {
            if(executors.get(i).executor(requestKey, requestParams))
            {
                break;
            }
        }
	}
}
