/*
 * Builds request URLs from a base string and optional name-value parameters, rendering and caching
 * the full text on the first toString call. create gives a URL with no parameters or type, which
 * renders as the unchanged base. restBuilder collects parameters and renders them as path
 * segments.
 */
package app.network;

import logging.Logger;
import com.mirovel.android.core.utilities.model.NameValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestUrl
{

	/**
	 * Set by toString and reused afterwards; an empty result does not count as cached and is
	 * rebuilt on the next call.
	 */
	private String cachedUrl;
	private final String base;
	private final List<NameValue> params;
	private final RequestUrlType type;

	private RequestUrl(String base, List<NameValue> params, RequestUrlType type)
	{
		this.base = base;
		if (base != null)
		{
			// The normalized result is not used; the base is kept as given
			base.replace("//", "/").replace("??", "?").replace("?&", "?");
		}
		this.params = params;
		this.type = type;
	}

	public static RequestUrl create(String base)
	{
		return new RequestUrl(base, null, null);
	}

	public static RequestUrl create(String serverIp, String id)
	{
		// serverIp and id are joined with no separator, so any slash must already be in one of
		// them.
		return create(serverIp + id);
	}

	public static Builder restBuilder(String base)
	{
		return new Builder(base, RequestUrlType.REST);
	}

	public static Builder restBuilder(String serverIp, String id)
	{
		return restBuilder(serverIp + id);
	}

	public static class Builder
	{

		private String base;
		private List<NameValue> params;
		private RequestUrlType type;

		private Builder(String base, RequestUrlType type)
		{
			this.base = base;
			this.params = new ArrayList<NameValue>();
			this.type = type;
		}

		public RequestUrl build()
		{
			// The builder's own list is passed rather than a copy, so parameters added after build
			// still appear if toString has not yet run.
			return new RequestUrl(base, params, type);
		}

		public Builder addParam(String key, Object value)
		{
			params.add(NameValue.of(key, String.valueOf(value)));
			return this;
		}

	}

	@Override
	public String toString()
	{
		if (cachedUrl == null || cachedUrl.length() == 0)
		{
			StringBuilder urlBuilder = new StringBuilder(base);

			// A null type, as from create, leaves the base untouched.
			if (type != null)
			{
				try
				{
					if (type == RequestUrlType.REST)
					{
						if (params != null && params.size() > 0)
						{
							for (int i = 0; i < params.size(); i++)
							{
								if (i != 0 || !base.substring(base.length() - 1).equals("/"))
								{
									urlBuilder.append("/");
								}
								urlBuilder.append(params.get(i).getName());
								urlBuilder.append("/");
								// Only values are URL-encoded as UTF-8; names go in as given.
								urlBuilder.append(URLEncoder.encode(params.get(i).getValue(), "UTF-8"));
							}
						}
					}
					else
					{
						for (int i = 0; i < params.size(); i++)
						{
							// Query form: a "?" is added only before the first pair, and only when
							// the base does not already end with "?"; every other pair gets "&" in
							// front.
							if (i == 0 && !base.substring(base.length() - 1).equals("?"))
							{
								urlBuilder.append("?");
							}
							else
							{
								urlBuilder.append("&");
							}
							urlBuilder.append(params.get(i).getName());
							urlBuilder.append("=");
							urlBuilder.append(URLEncoder.encode(params.get(i).getValue(), "UTF-8"));
						}
					}
				}
				catch (UnsupportedEncodingException e)
				{
					Logger.error("RequestURL", "", e);
				}
			}

			cachedUrl = urlBuilder.toString();
		}
		return cachedUrl;
	}

	public enum RequestUrlType
	{
		GET,
		REST
	}

}
