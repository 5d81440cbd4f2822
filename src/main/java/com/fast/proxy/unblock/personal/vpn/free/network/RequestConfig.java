/*
 * Collects the settings for one HTTP request: URL, method, timeouts, redirect and cache flags,
 * headers, parameters, form parts, streams and buffer sizes. The constructor fills in defaults so
 * callers change only what differs.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Build;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RequestConfig
{
    public final class RequestHeaders
    {
        /**
         * Each header name maps to a list, so one name can carry several values.
         */
        Map<String, ArrayList<String>> values;

        RequestHeaders()
        {
            values = new HashMap(0);
        }
    }


	public int connectTimeout;
	public int readTimeout;
    public int bodyType;
	public int redirects;
	public File inputFile;
	public File outputFile;
	public Boolean followRedirects;
	public Boolean useCaches;
    public Http.HttpMethod method;
    public RequestHeaders headers;
    public Map<String, String> params;
    public List<FormPart> formParts;
	public String url;
    public String userAgent;
    public InputStream inputStream;
    public OutputStream outputStream;
    int readBufferSize;
    int writeBufferSize;
	
	public RequestConfig(String parUrl)
    {
        redirects = 0;
        // Both timeouts default to 60000, and both buffer sizes default to 8192.
        connectTimeout = 60000;
        readTimeout = 60000;
        followRedirects = true;
        useCaches = true;
        method = Http.HttpMethod.GET;
        headers = new RequestHeaders();
        // Built from the device manufacturer, model, Android release and SDK level, giving for
        // example "Android 13/33" for an SDK 33 device.
        userAgent = "HSHttpURLConnection (" + Build.MANUFACTURER + " " + Build.MODEL + "; Android "
                + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + ")";
        params = new HashMap<>();
        formParts = new ArrayList<>();
        bodyType = Http.RequestDefaults.BODY_TYPE;
        readBufferSize = 8192;
        writeBufferSize = 8192;
        url = parUrl;
    }
}
