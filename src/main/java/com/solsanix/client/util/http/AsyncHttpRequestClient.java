/*
 * Static wrappers that send GET and POST requests through one shared AsyncHttpClient and return
 * the RequestHandle so callers can cancel them. Each call sets the timeout on that shared client
 * before queueing its request. A timeout chosen by one call therefore stays in force for later
 * calls until another call changes it.
 */
package com.solsanix.client.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpRequestClient {
	public static final int TIMEOUT_LONG = 20000;
	public static final int GET_AYSN_HTTP_ERRORCODDE = 0;
	private static AsyncHttpClient httpClient = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// Each request writes its connection and target into its own context over the shared
			// one, so requests running at once don't read each other's connection.
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	
	/**
	 * The two-argument forms reset the shared timeout to 10000 ms, so a longer value left by an
	 * earlier timed call does not carry over.
	 */
	public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler httpResponseHandler) {
		httpClient.setTimeout(10000);
		RequestHandle requestHandle = httpClient.get(url, params, httpResponseHandler);
        return requestHandle;
    }

	public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler httpResponseHandler) {
		httpClient.setTimeout(10000);
		RequestHandle requestHandle = httpClient.post(url, params, httpResponseHandler);
        return requestHandle;
    }
	
	/**
	 * Both branches leave the shared timeout equal to time. Passing TIMEOUT_LONG, 20000, sets 20 s
	 * for this request and every later one until it is changed.
	 */
	public static RequestHandle get(String url, RequestParams params,int time,AsyncHttpResponseHandler httpResponseHandler) {
		//设置超时时间
		if(time!=10000){
			httpClient.setTimeout(time);
		}else{
			httpClient.setTimeout(10000);
		}
		RequestHandle request = httpClient.get(url, params, httpResponseHandler);
        return request;
    }

	/**
	 * Timeout handling is the same as in the timed get.
	 */
	public static RequestHandle post(String url, RequestParams params,int time,AsyncHttpResponseHandler httpResponseHandler) {
		//设置超时时间
		if(time!=10000){
			httpClient.setTimeout(time);
		}else{
			httpClient.setTimeout(10000);
		}
		RequestHandle requestHandle = httpClient.post(url, params, httpResponseHandler);
        return requestHandle;
    }
}
