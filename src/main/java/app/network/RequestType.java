package app.network;

public enum RequestType
{
	MOBILE_SERVER(RequestMethod.GET, ParameterType.FORM),
	MOBILE_SERVER_NOT_ENCRYPTED(RequestMethod.GET, ParameterType.FORM),
	MOBILE_SERVER_POST(RequestMethod.POST, ParameterType.JSON),
	MOBILE_SERVER_POST_NOT_ENCRYPTED(RequestMethod.POST, ParameterType.JSON),
	MOBILE_SERVER_DELETE(RequestMethod.DELETE, ParameterType.FORM),
	MOBILE_SERVER_VERTX(RequestMethod.GET, ParameterType.FORM),
	MOBILE_SERVER_VERTX_NOT_ENCRYPTED(RequestMethod.GET, ParameterType.FORM),
	TRADE_SERVER_GET(RequestMethod.GET, ParameterType.STRING),
	TRADE_SERVER_POST(RequestMethod.POST, ParameterType.STRING),
	HISTORICAL_GET(RequestMethod.GET, ParameterType.FORM),
	HISTORICAL_POST(RequestMethod.POST, ParameterType.FORM),
	CLOUD_GET_AUTHORIZATION(RequestMethod.GET, ParameterType.FORM),
	CLOUD_POST_AUTHORIZATION(RequestMethod.POST, ParameterType.FORM),
	GENERIC_GET(RequestMethod.GET, ParameterType.FORM),
	GENERIC_POST_FORM(RequestMethod.POST, ParameterType.FORM),
	GENERIC_POST_JSON(RequestMethod.POST, ParameterType.JSON),
	GENERIC_POST_JSON_OBFUSCATED(RequestMethod.POST, ParameterType.JSON),
	GENERIC_GET_DELETE(RequestMethod.DELETE, ParameterType.FORM),
	GENERIC_PUT_JSON(RequestMethod.PUT, ParameterType.JSON),
	GENERIC_PUT_JSON_OBFUSCATED(RequestMethod.PUT, ParameterType.JSON);

	public RequestMethod getMethod()
	{
		return method;
	}

	private RequestMethod method;
	private ParameterType parameterType;

	/**
	 * Each constant fixes its method and encoding here; for example, TRADE_SERVER_POST is POST
	 * with a STRING body.
	 */
	RequestType(RequestMethod method, ParameterType parameterType)
	{
		this.method = method;
		this.parameterType = parameterType;
	}

	public boolean isHistorical()
	{
		// Both CLOUD_*_AUTHORIZATION types count as historical, so isCloudAuthorization implies
		// isHistorical.
		return this == HISTORICAL_GET || this == HISTORICAL_POST || this == CLOUD_POST_AUTHORIZATION || this == CLOUD_GET_AUTHORIZATION;
	}

	public boolean isCloudAuthorization()
	{
		return this == CLOUD_GET_AUTHORIZATION || this == CLOUD_POST_AUTHORIZATION;
	}


	protected boolean isMobileServer()
	{
		// Covers all seven MOBILE_SERVER constants, including the _NOT_ENCRYPTED ones; a new
		// constant is excluded unless it is added here.
		return this == MOBILE_SERVER || this == MOBILE_SERVER_NOT_ENCRYPTED || this == MOBILE_SERVER_POST || this == MOBILE_SERVER_DELETE || this == MOBILE_SERVER_VERTX
				|| this == MOBILE_SERVER_VERTX_NOT_ENCRYPTED || this == MOBILE_SERVER_POST_NOT_ENCRYPTED;
	}

	protected boolean isObfuscated()
	{
		return this == MOBILE_SERVER || this == MOBILE_SERVER_POST || this == MOBILE_SERVER_DELETE || this == MOBILE_SERVER_VERTX || this == GENERIC_POST_JSON_OBFUSCATED
				|| this == GENERIC_PUT_JSON_OBFUSCATED;
	}
}
