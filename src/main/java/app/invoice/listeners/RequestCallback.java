/*
 * Handles the result of an asynchronous request for one of four screens chosen by kind. On error
 * it prints the stack trace, and for some screens first posts a UI task; on success it ignores an
 * empty or "null" body and otherwise posts work to that screen's UI thread. a is the entry point
 * and forwards to dispatchResult, which does all the branching.
 */
package app.invoice.listeners;

import android.widget.Toast;

import com.bumptech.glide.c_2;

import payment.UiTask;

import krt.invoice.maker.Activity.AccessToApp.E403;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.Splash;

import requests.ResultCallback;

import tasks.AnnotationConsumer;

import widgets.ResultTask;

public final class RequestCallback extends c_2 {

  /**
   * 0 E403, 1 Premium, 2 FM1, any other Splash; target must be of the matching type.
   */
  public final int kind;
  public final Object target;

  public RequestCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void a(Exception error, ResultCallback call, Object bodyString) {
    switch (kind) {
      // Every kind makes the same call; the body is cast to String, so a body of another type
      // fails here.
      case 0 -> dispatchResult(error, (String) bodyString);
      case 1 -> dispatchResult(error, (String) bodyString);
      case 2 -> dispatchResult(error, (String) bodyString);
      default -> dispatchResult(error, (String) bodyString);
    }
  }

  public final void dispatchResult(Exception error, String response) {
    switch (kind) {
      case 0:
        {
          E403 target = (E403) this.target;
          if (error != null) {
            error.printStackTrace();
          } else {
            // When error is null the response must be non-null, since equals is called on it.
            if (response.equals("") || response.equals("null")) {
              return;
            }

            target.runOnUiThread(new AnnotationConsumer(1));
          }

          return;
        }
      case 1:
        {
          Premium target = (Premium) this.target;
          if (error != null) {
            target.runOnUiThread(new UiTask(0, this));
            error.printStackTrace();
          } else {
            if (response.equals("") || response.equals("null")) {
              return;
            }

            target.runOnUiThread(new ResultTask(this, 17, response));
          }

          return;
        }
      case 2:
        {
          FM1 target = (FM1) this.target;
          if (error != null) {
            error.printStackTrace();
          } else {
            if (response.equals("") || response.equals("null")) {
              return;
            }

            // A fragment posts through its activity; requireActivity throws IllegalStateException
            // if it is detached.
            target.requireActivity().runOnUiThread(new AnnotationConsumer(2));
          }

          return;
        }
      default:
        {
          Splash target = (Splash) this.target;
          if (error != null) {
            // If posting the UI task throws, a toast is shown instead; the stack trace is printed
            // either way.
            try {
              target.runOnUiThread(new UiTask(3, this));
            } catch (Exception uiError) {
              Toast.makeText(
                      target,
                      "برای اولین اجرا باید به اینترنت متصل شوید.",
                      Toast.LENGTH_SHORT)
                  .show();
            }

            error.printStackTrace();
          } else {
            if (response.equals("") || response.equals("null")) {
              return;
            }

            target.runOnUiThread(new ResultTask(this, 22, response));
          }

          return;
        }
    }
  }
}
