/*
 * When a task completes, reduces its outcome to a result record and posts it to the client
 * manager's handler. Nothing is sent unless the manager is connected and its entry for the request
 * key holds a ClientState, whose stateId goes into the record. Timing fields are filled only when
 * a positive start time was given.
 */
package app.task.callback;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import app.api.ApiException;
import app.api.ErrorInfo;
import app.state.ClientState;
import app.state.ResultRecord;
import app.state.StateHolder;
import app.task.BaseTask;
import app.task.OnCompleteListener;
import app.task.Task;

public final class StatusResultCallback implements OnCompleteListener {

	public final ClientManager manager;
	public final int clientId;
	public final RequestKey requestKey;
	public final long startTime;

	public final long startElapsed;

	public StatusResultCallback(
			ClientManager manager,
			int clientId,
			RequestKey requestKey,
			long startTime,
			long startElapsed) {
		this.manager = manager;
		this.clientId = clientId;
		this.requestKey = requestKey;
		this.startTime = startTime;
		this.startElapsed = startElapsed;
	}

	@Override
	public final void onComplete(BaseTask result) {

		if (! manager.isConnected())
			return;

		StateHolder.getInstance();

		ClientEntry entry = (ClientEntry) manager.entries.get(requestKey);

		if (entry != null && entry.state instanceof ClientState) {

			int elapsedMs = -1;
			long hostTime = 0;
			long deviceTime = 0;
			boolean logTime = startTime > 0;
			int configId = ((ClientState)entry.state).stateId;
			
			// Extracts the status code as well as the additional error codes in order to
			// store them in the ResultRecord object for this response
			int statusCode;
			int additionalCode;
			
			// Outcome codes: success gives 0 and 0, and cancellation gives 100 and -1. An
			// ApiException gives two values from its Status, with the second set to -1 when the
			// Status has no ErrorInfo. Any other failure gives 101 and -1.
			if (result.isSuccessful()) { // Task completed without exception
				
				statusCode = 0;
				additionalCode = 0;
				
			} else {
				
				if (((Task)result).cancelled) { // Task was cancelled
					
					statusCode = 100;
					additionalCode = -1;
					
				} else {
					
					Exception exception = result.getException();
					
					if (exception instanceof ApiException) { // Task failed with an API error
						
						Status status = ((ApiException)exception).p;
						
						statusCode = status.q;
						ErrorInfo info = status.t;
						additionalCode = (info == null ? -1 : info.q);
						
					} else { // Task failed with another exception
						
						statusCode = 101;
						additionalCode = -1;
					}					
				}
			}
			
			// Without a positive start time, the record keeps 0 for both clock values and -1 for
			// elapsed. Example: startElapsed 1000 and elapsedRealtime 1250 give elapsedMs 250.
			if (logTime) {
				
				hostTime = startTime;
				deviceTime = System.currentTimeMillis();
				elapsedMs = (int)(SystemClock.elapsedRealtime()-startElapsed);
			}
			
			ResultRecord resultRecord = new ResultRecord(
											clientId,
											statusCode,
											additionalCode,
											hostTime,
											deviceTime,
											null,
											null,
											configId,
											elapsedMs);

			Handler handler = manager.handler;
			// The record travels as message 18 inside a payload with the fixed values 0, 5000 and
			// 100.
			MessagePayload payload = new MessagePayload(resultRecord, 0, 5000, 100);
			Message msg = handler.obtainMessage(18, payload);
			handler.sendMessage(msg);
		}
	}
}
