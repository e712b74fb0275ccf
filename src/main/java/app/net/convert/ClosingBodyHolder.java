/*
 * Holds a response body so that the shared body-holder release step closes it. The body is set
 * once.
 */
package app.net.convert;

import app.net.body.ResponseBody;

import app.net.base.AbstractBodyHolder;

public final class ClosingBodyHolder extends AbstractBodyHolder {

	public final ResponseBody buffer;
	
	public ClosingBodyHolder(ResponseBody buffer) {
		super();
		this.buffer = buffer;
	}

	@Override
	public final void release() {
		this.buffer.close();
	}
}
