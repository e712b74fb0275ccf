package app.net.convert;

import app.net.body.ResponseBody;

import app.net.base.ConverterResult;

/**
 * Converts a response body into a converter result.
 */
public interface ResponseConverterFactory {

	/**
	 * Converts the given response body.
	 * @param buffer the response body to convert
	 * @return the converter result
	 */
	public ConverterResult convert(ResponseBody buffer);
}
