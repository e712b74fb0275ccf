/*
 * Immutable value that bundles a request source, an integer code and client options, each assigned
 * once in the constructor.
 */
package app.task.callback;

import app.api.ClientOptions;

public final class PendingRequest {

	public PendingRequest(
			PendingRequestSource source,
			int code,
			ClientOptions options) {
		super();
		this.source = source;
		this.code = code;
		this.options = options;
	}

	public final RequestSource source;

	public final int code;

	public final ClientOptions options;

}
