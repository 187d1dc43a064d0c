// Stand-in for Facebook's services (sign-in, web dialogs, the Graph API) and for the Facebook app
// and Messenger on the device, which can't be had on these machines. The SDK itself is the real
// one; this answers what it asks of Facebook. It sits in the SDK's login package to reach the
// package-private LoginClient.Result factories.
package com.facebook.login;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in answers like a user who accepts: a new token for one stand-in user, granting the
 * permissions asked. The feed dialog answers a new post id, the apprequests dialog a new request id
 * and the recipients of its "to". Each can be cancelled. The Graph API is an in-process server for
 * https://graph.facebook.com: GET me answers the user of a token issued here, a POST creates an
 * object and answers its id, GET of the app answers the app (the SDK reads its settings there),
 * anything else answers a Graph-style error. Each request is printed. The Facebook app and
 * Messenger answer the native dialogs that the SDK sends them: a share with a new post id, an app
 * invite or a message as sent; each can be cancelled.
 */
public final class FacebookServicesStandIn
{
	public static final String USER_ID = "100000000000042";
	public static final String USER_NAME = "Stand-in User";

	/** What the Graph server served, one line a request: method, path and the fields it was sent. */
	public static final List<String> SERVED = Collections.synchronizedList(new ArrayList<String>());

	/** The packages of the Facebook app and Messenger. */
	public static final List<String> APPS = Arrays.asList("com.facebook.katana", "com.facebook.orca");

	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static final AtomicInteger ids = new AtomicInteger();
	private static boolean installed;
	private static volatile String deferredAppLink;

	private FacebookServicesStandIn() {}

	/** Points https://graph.facebook.com at the Graph server, once a JVM. */
	public static synchronized void install()
	{
		if (installed) return;
		try
		{
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new GraphHandler() : null);
		}
		catch (Error alreadySet)
		{
			// another class loader installed it first
		}
		installed = true;
	}

	/** The next DEFERRED_APP_LINK activity posted to the Graph server answers this link. */
	public static void deferAppLink(String url)
	{
		deferredAppLink = url;
	}

	/**
	 * Answers an intent for com.facebook.FacebookActivity (the sign-in or a web dialog), or for the
	 * platform activity of the Facebook app or Messenger (a native dialog).
	 */
	public static ActivityResult answer(Intent started, boolean cancel)
	{
		Object request = started.getParcelableExtra("request");
		if (request instanceof LoginClient.Request)
		{
			return signIn((LoginClient.Request) request, cancel);
		}
		// A web dialog carries its content as params of the method arguments, a native dialog of the
		// Facebook app or Messenger as the method arguments themselves.
		boolean app = APPS.contains(started.getPackage());
		String action = started.getStringExtra(NativeProtocol.EXTRA_PROTOCOL_ACTION);
		Bundle methodArgs = NativeProtocol.getMethodArgumentsFromIntent(started);
		Bundle params = app ? methodArgs : methodArgs.getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
		System.out.println("[" + (app ? started.getPackage() : "Facebook") + "] " + action + " dialog " + params + (cancel ? ": cancelled" : ""));
		if (cancel)
		{
			return new ActivityResult(Activity.RESULT_CANCELED,
					NativeProtocol.createProtocolResultIntent(started, null, new FacebookOperationCanceledException("User cancelled")));
		}
		Bundle results = new Bundle();
		if (app)
		{
			results.putBoolean(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETE_KEY, true);
		}
		if ("feed".equals(action) || NativeProtocol.ACTION_FEED_DIALOG.equals(action))
		{
			results.putString("postId", USER_ID + "_" + ids.incrementAndGet());
		}
		else if ("apprequests".equals(action))
		{
			results.putString("request", String.valueOf(ids.incrementAndGet()));
			String to = params.getString("to");
			String[] recipients = to == null || to.isEmpty() ? new String[0] : to.split(",");
			for (int i = 0; i < recipients.length; i++)
			{
				results.putString("to[" + i + "]", recipients[i]);
			}
		}
		else if (!app)
		{
			return new ActivityResult(Activity.RESULT_CANCELED,
					NativeProtocol.createProtocolResultIntent(started, null, new FacebookException("Unknown dialog " + action)));
		}
		return new ActivityResult(Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(started, results, null));
	}

	private static ActivityResult signIn(LoginClient.Request request, boolean cancel)
	{
		System.out.println("[Facebook] sign-in asks " + request.getPermissions() + (cancel ? ": cancelled" : ""));
		if (cancel)
		{
			return new ActivityResult(Activity.RESULT_CANCELED, null);
		}
		Set<String> permissions = new HashSet<String>(request.getPermissions());
		AccessToken current = AccessToken.getCurrentAccessToken();
		if (current != null)
		{
			permissions.addAll(current.getPermissions());
		}
		String token = "standin-token-" + ids.incrementAndGet();
		tokens.put(token, USER_ID);
		AccessToken accessToken = new AccessToken(token, request.getApplicationId(), USER_ID, permissions,
				new HashSet<String>(), AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), new Date());
		Intent data = new Intent();
		data.putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken));
		return new ActivityResult(Activity.RESULT_OK, data);
	}

	private static final class GraphHandler extends URLStreamHandler
	{
		@Override
		protected URLConnection openConnection(URL url)
		{
			return new GraphConnection(url);
		}

		@Override
		protected int getDefaultPort()
		{
			return 443;
		}
	}

	private static final class GraphConnection extends HttpURLConnection
	{
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();
		private String contentType;
		private String contentEncoding;
		private byte[] response;

		GraphConnection(URL url)
		{
			super(url);
		}

		@Override
		public void connect() throws IOException
		{
			if (connected) return;
			contentType = getRequestProperty("Content-Type");
			contentEncoding = getRequestProperty("Content-Encoding");
			if (!"graph.facebook.com".equals(url.getHost()))
			{
				throw new IOException("No network here: " + url);
			}
			connected = true;
		}

		@Override
		public OutputStream getOutputStream() throws IOException
		{
			connect();
			return body;
		}

		private synchronized void respond() throws IOException
		{
			if (response != null) return;
			connect();
			Map<String, String> fields = fields();
			String token = fields.remove("access_token");
			fields.remove("format");
			fields.remove("sdk");
			String path = url.getPath();
			String json;
			try
			{
				if ("GET".equals(method) && path.endsWith("/me") && token != null && tokens.containsKey(token))
				{
					responseCode = HTTP_OK;
					json = new JSONObject().put("id", tokens.get(token)).put("name", USER_NAME).toString();
				}
				else if ("GET".equals(method) && path.endsWith("/" + FacebookSdk.getApplicationId()))
				{
					responseCode = HTTP_OK;
					json = new JSONObject().put("id", FacebookSdk.getApplicationId()).toString();
				}
				else if ("POST".equals(method) && "DEFERRED_APP_LINK".equals(fields.get("event")) && deferredAppLink != null)
				{
					responseCode = HTTP_OK;
					json = new JSONObject().put("applink_args", new JSONObject().put("version", "2")
							.put("bridge_args", new JSONObject().put("method", "applink"))
							.put("method_args", new JSONObject().put("target_url", deferredAppLink)).toString()).toString();
					deferredAppLink = null;
				}
				else if ("POST".equals(method))
				{
					responseCode = HTTP_OK;
					json = new JSONObject().put("id", String.valueOf(ids.incrementAndGet())).toString();
				}
				else
				{
					responseCode = HTTP_BAD_REQUEST;
					json = new JSONObject().put("error", new JSONObject()
							.put("message", "Unsupported " + method + " request to " + path)
							.put("type", "GraphMethodException").put("code", 100)).toString();
				}
			}
			catch (JSONException e)
			{
				throw new IOException(e);
			}
			String served = method + " " + path + " " + fields;
			SERVED.add(served);
			System.out.println("[Graph] " + served + " -> " + responseCode + " " + json);
			response = json.getBytes(StandardCharsets.UTF_8);
		}

		/** The request's fields: the query's and the body's (binary data of a multipart body as its size). */
		private Map<String, String> fields() throws IOException
		{
			InputStream in = new ByteArrayInputStream(body.toByteArray());
			if ("gzip".equals(contentEncoding) && body.size() > 0)
			{
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; )
			{
				bytes.write(b);
			}
			String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
			Map<String, String> fields = new TreeMap<String, String>();
			String form = String.valueOf(contentType).startsWith("application/x-www-form-urlencoded") ? text : "";
			Uri query = Uri.parse("?" + (url.getQuery() == null ? "" : url.getQuery() + "&") + form);
			for (String name : query.getQueryParameterNames())
			{
				fields.put(name, query.getQueryParameter(name));
			}
			Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(String.valueOf(contentType));
			for (String part : boundary.find() ? text.split(Pattern.quote("--" + boundary.group(1))) : new String[0])
			{
				int split = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				if (split < 0 || !name.find()) continue;
				String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				fields.put(name.group(1), !value.matches("[\\p{Print}\\s]*")
						? value.length() + " bytes" : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			return fields;
		}

		@Override
		public int getResponseCode() throws IOException
		{
			respond();
			return responseCode;
		}

		@Override
		public InputStream getInputStream() throws IOException
		{
			respond();
			if (responseCode >= HTTP_BAD_REQUEST) throw new IOException("HTTP " + responseCode);
			return new ByteArrayInputStream(response);
		}

		@Override
		public InputStream getErrorStream()
		{
			return response != null && responseCode >= HTTP_BAD_REQUEST ? new ByteArrayInputStream(response) : null;
		}

		@Override
		public void disconnect()
		{
		}

		@Override
		public boolean usingProxy()
		{
			return false;
		}
	}

	/** The PlatformProvider of the Facebook app and Messenger: its versions are those the SDK knows. */
	public static final class PlatformProvider extends ContentProvider
	{
		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			MatrixCursor versions = new MatrixCursor(new String[] {"version"});
			for (int version : new int[] {NativeProtocol.PROTOCOL_VERSION_20121101, NativeProtocol.PROTOCOL_VERSION_20130502,
					NativeProtocol.PROTOCOL_VERSION_20130618, NativeProtocol.PROTOCOL_VERSION_20131107, NativeProtocol.PROTOCOL_VERSION_20140204,
					NativeProtocol.PROTOCOL_VERSION_20140324, NativeProtocol.PROTOCOL_VERSION_20140701, NativeProtocol.PROTOCOL_VERSION_20141001,
					NativeProtocol.PROTOCOL_VERSION_20141028, NativeProtocol.PROTOCOL_VERSION_20141107, NativeProtocol.PROTOCOL_VERSION_20141218})
			{
				versions.addRow(new Object[] {version});
			}
			return versions;
		}

		@Override
		public String getType(Uri uri)
		{
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
