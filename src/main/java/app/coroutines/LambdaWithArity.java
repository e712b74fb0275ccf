/*
 * Suspend lambda base that records a fixed arity for FunctionBase and renders itself through
 * LambdaRenderer when it has no completion, using the inherited string otherwise.
 */
package app.coroutines;

import checks.CoroutineIntercepts;

import coroutine.context.Continuation;

import reflection.FunctionBase;
import reflection.LambdaRenderer;
import reflection.Reflection;

public abstract class LambdaWithArity extends ContextualJob implements FunctionBase {
  /**
   * Reported by getArity; set once in the constructor.
   */
  public final int arity;

  public LambdaWithArity(int arity, Continuation continuation) {
    super(continuation);
    this.arity = arity;
  }

  @Override
  public final int getArity() {
    return this.arity;
  }

  @Override
  public final String toString() {
    String text;
    if (this.completion == null) {
      Reflection.INSTANCE.getClass();
      text = LambdaRenderer.render(this);
      CoroutineIntercepts.checkNotNullExpressionValue(text, "renderLambdaToString(...)");
    } else {
      text = super.toString();
    }

    return text;
  }
}
