// Stand-in for the HTTP library's converter result type (ResponseConverterFactory's return type).
package app.net.base;

public interface ConverterResult {
}
