/*
 * Reports one page view for a news item by posting its id with cfrom=android, and returns the
 * asynchronous request handle.
 */
package com.solsanix.client.logic;

import com.solsanix.client.util.http.AsyncHttpRequestClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

public class CountPVHelper {
	
	public static RequestHandle countNewsPV(int id){
		RequestParams rq = new RequestParams();
		rq.put("cfrom", "android");
		rq.put("nid", id);
		
		return AsyncHttpRequestClient.post("http://api.newsapp.example/api/PV.ashx", rq, new CountPVResponseHandler());
	}
}
