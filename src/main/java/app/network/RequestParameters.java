/*
 * Wraps a request body string together with the ParameterType that says how it was encoded. A body
 * can come from a JSON object, a raw string, or one of two builders that collect name-value pairs.
 * The JSON builder turns the pairs into a JSON object string; the form builder joins them as
 * name=value pairs with URL-encoded values.
 */
package app.network;

import logging.Logger;
import com.mirovel.android.core.utilities.model.NameValue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParameters
{

	private ParameterType type;
	private String body;

	protected RequestParameters(ParameterType type, String body)
	{
		this.type = type;
		this.body = body;
	}

	public static JsonParametersBuilder jsonBuilder()
	{
		return new JsonParametersBuilder();
	}

	public static FormParametersBuilder formBuilder()
	{
		return new FormParametersBuilder();
	}

	public static RequestParameters ofJson(JSONObject json)
	{
		return new RequestParameters(ParameterType.JSON, json.toString());
	}

	public static RequestParameters ofString(String param)
	{
		return new RequestParameters(ParameterType.STRING, param);
	}

	public String getBody()
	{
		return body;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality looks only at the body text, so ofJson and ofString instances with the same
		// text are equal.
		if (obj instanceof RequestParameters)
		{
			return getBody().equals(((RequestParameters) obj).getBody());
		}
		return super.equals(obj);
	}

	public static class JsonParametersBuilder
	{

		private List<NameValue> parameters;

		public JsonParametersBuilder addParam(String key, String value)
		{
			// Values are kept as strings, so the built JSON holds string values only; with a
			// repeated key, the later put overwrites the earlier one.
			parameters.add(NameValue.of(key, value));
			return this;
		}

		public RequestParameters build()
		{
			JSONObject jsonParams = new JSONObject();
			for (int i = 0; i < parameters.size(); i++)
			{
				try
				{
					jsonParams.put(parameters.get(i).getName(), parameters.get(i).getValue());
				}
				catch (JSONException e)
				{
					// A pair that JSONObject rejects is logged and left out; the remaining pairs
					// are still built.
					Logger.error("RequestParameters", "", e);
				}
			}
			RequestParameters returned = new RequestParameters(ParameterType.JSON, jsonParams.toString());
			return returned;
		}

		private JsonParametersBuilder()
		{
			this.parameters = new ArrayList<NameValue>();
		}
	}

	public static class FormParametersBuilder
	{

		private List<NameValue> parameters;

		public FormParametersBuilder addParam(String key, Object value)
		{
			// String.valueOf turns a null value into the text "null".
			parameters.add(NameValue.of(key, String.valueOf(value)));
			return this;
		}

		public FormParametersBuilder add(String key, Object value)
		{
			return addParam(key, value);
		}

		public RequestParameters build()
		{
			StringBuilder params = new StringBuilder();
			for (int i = 0; i < parameters.size(); i++)
			{
				try
				{
					if (i != 0)
					{
						params.append("&");
					}
					params.append(parameters.get(i).getName());
					params.append("=");
					// Only the value is URL-encoded as UTF-8, and the name is appended as given.
					// For example, (a, 1) and (q, "x y") build a=1&q=x+y.
					params.append(URLEncoder.encode(parameters.get(i).getValue(), "UTF-8"));
				}
				catch (Exception e)
				{
					Logger.error("RequestParameters", "", e);
				}
			}
			RequestParameters returned = new RequestParameters(ParameterType.FORM, params.toString());
			return returned;
		}

		private FormParametersBuilder()
		{
			this.parameters = new ArrayList<NameValue>();
		}
	}

	public ParameterType getType()
	{
		return type;
	}

	@Override
	public String toString()
	{
		return body;
	}
}
