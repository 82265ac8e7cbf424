/*
 * Builds a configured Apache HttpClient that routes through the WAP proxy reported by APNManager
 * when there is one. createHttpClient writes protocol, timeout and proxy settings into this
 * object's own params. It then wraps those params in a new DefaultHttpClient with a thread-safe
 * connection manager, which callers use through getHttpClient. The leakTrace field also serves as
 * a not-yet-closed flag read by close and finalize.
 */
package com.solsanix.client.util.http;

import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient
{
  private RuntimeException leakTrace = new IllegalStateException("ProxyHttpClient created and never closed");

  private HttpClient httpClient;

  private APNManager apnManager;

  private String userAgent;
  private boolean wapNetwork;
  private String proxy;
  private String proxyPort;

  public ProxyHttpClient()
  {
    this(null, null);
  }

  public ProxyHttpClient(APNManager apnManager)
  {
    this(null, apnManager);
  }

  public ProxyHttpClient(String userAgent)
  {
    this(userAgent, null);
  }

  /**
   * Both fields must be set before createHttpClient runs, since it reads them. A null manager is
   * replaced there by a new APNManager, which runs network detection.
   */
  public ProxyHttpClient(String userAgent, APNManager apnManager)
  {
    this.apnManager = apnManager;
    this.userAgent = userAgent;
    this.httpClient = createHttpClient();
  }

  public HttpClient createHttpClient()
  {
    if (apnManager == null) {
      this.apnManager = new APNManager();
    }
    wapNetwork = apnManager.isWapNetwork();
    proxy = apnManager.getProxy();
    proxyPort = apnManager.getProxyPort();
    if (wapNetwork)
    {
    	// The port string is parsed to an int, so "80" gives 80.
    	HttpHost httpHost = new HttpHost(proxy, Integer.valueOf(proxyPort).intValue());
    	getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
    }
    HttpProtocolParams.setVersion(getParams(), HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(getParams(), "ISO-8859-1");
    // This overrides the false set in createHttpParams, which ran earlier when getParams first
    // built the params.
    HttpProtocolParams.setUseExpectContinue(getParams(), true);

    HttpConnectionParams.setConnectionTimeout(getParams(), 10000);
    HttpConnectionParams.setSoTimeout(getParams(), 10000);
    HttpConnectionParams.setSocketBufferSize(getParams(), 8192);

    if (!TextUtils.isEmpty(userAgent)) {
      HttpProtocolParams.setUserAgent(getParams(), userAgent);
    }
    SchemeRegistry schReg = new SchemeRegistry();
    schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
    ClientConnectionManager conMgr = new ThreadSafeClientConnManager(getParams(), schReg);
    // The new client is given this object's params, so it picks up the proxy, timeout and user
    // agent set above.
    return new DefaultHttpClient(conMgr, getParams());
  }

  public HttpClient getHttpClient()
  {
    return httpClient;
  }

  public void close()
  {
    // leakTrace stays non-null until the first close, so shutdown runs at most once. It shuts down
    // this object's own connection manager.
    if (leakTrace != null)
    {
      getConnectionManager().shutdown();
      leakTrace = null;
    }
  }

  @Override
  protected HttpParams createHttpParams()
  {
    HttpParams params = super.createHttpParams();
    HttpProtocolParams.setUseExpectContinue(params, false);
    return params;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    super.finalize();
    if (leakTrace != null)
      close();
  }
}
