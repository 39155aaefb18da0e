/*
 * Reports one named event to WBAgent when run, with an optional parameter map.
 */
package sina.mobile.tianqitongstv.module.stattask;

import android.content.Context;

import com.sina.weibo.sdk.statistic.WBAgent;

import java.util.HashMap;

/**
 * 发送weibo统计事件
 *
 */
public class EventTask implements Runnable {

    private  Context context;
    private  String eventId;
    private  HashMap<String,String> params;

    public EventTask(Context context, String eventId, HashMap<String, String> params) {
       this.context=context;
       this.eventId=eventId;
       this.params=params;
    }
          @Override
          public void run() {
              try {
              	// A null map selects the two-argument onEvent overload; otherwise the map is sent
              	// with the event id. Any Throwable from the SDK is dropped, so a failed event
              	// never reaches the calling thread.
              	if(params == null){
                      WBAgent.onEvent(context, eventId);
              	}else{
                      WBAgent.onEvent(context, eventId, params);
              	}
              } catch (Throwable ignore) {
              }

          }
      }
